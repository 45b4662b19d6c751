#!/bin/bash
# Builds the stand-in for the app's native library "audio-core" (stubs/native/audio_core.c) into target/native/libaudio-core.so for the host.
# Run from the project root. Needs gcc, a JDK (jni.h) and Debian's libmpg123-dev and libmp3lame-dev.
set -euo pipefail
cd "$(dirname "$0")/.."

if [ -z "${JAVA_HOME:-}" ] || [ ! -f "$JAVA_HOME/include/jni.h" ]; then
  JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v javac || command -v java)")")")
  [ -f "$JAVA_HOME/include/jni.h" ] || JAVA_HOME=$(dirname "$JAVA_HOME")
fi
[ -f "$JAVA_HOME/include/jni.h" ] || { echo "native.sh: jni.h not found (JAVA_HOME=$JAVA_HOME)" >&2; exit 1; }

# mpg123.h sits under the multiarch include folder on Debian.
MULTIARCH=$(gcc -print-multiarch 2>/dev/null || true)
INC=(-I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux")
[ -n "$MULTIARCH" ] && INC+=(-I"/usr/include/$MULTIARCH")

SRC=stubs/native/audio_core.c
OUT=target/native/libaudio-core.so
mkdir -p target/native
if [ -f "$OUT" ] && [ "$OUT" -nt "$SRC" ] && [ "$OUT" -nt "$0" ]; then
  exit 0
fi
gcc -shared -fPIC -O2 -std=gnu11 -Wall -Wno-unused-parameter -Wno-misleading-indentation \
  "${INC[@]}" -o "$OUT.tmp" "$SRC" -lmpg123 -lmp3lame -lm -lpthread
mv -f "$OUT.tmp" "$OUT"
echo "native.sh: built $OUT"
