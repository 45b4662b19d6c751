// Stand-in helper with no original: reads back the state kept by the native audio-core stand-in (stubs/native/audio_core.c), for tests and the start runner.
package ralvaria.com.kolbaudiolib;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Read-back of the native engine stand-in. The natives bind to the copy of libaudio-core.so loaded
 * by this class's class loader (the app's, under Robolectric the sandbox's); {@link #ensureLoaded()}
 * loads it if the app has not yet. Sound ids are the ones OboePlayer.soundId holds.
 *
 * <p>describe() prints one header block and one line per loaded sound, e.g.
 * {@code sound 3: asset:sfx/acessory_clap.mp3 format=mp3 length=412 playing=1 loop=0 sfx=1 offset=0
 * delay=0 loopMs=0 lengthMs=412 pan=1.00/1.00 rate=1.00 percent=0.1200 plays=1 stops=0}. A file
 * source is its absolute path, an asset source is "asset:" + the asset path.
 */
public final class AudioCoreProbe {
    private AudioCoreProbe() {
    }

    /**
     * Loads "audio-core" from java.library.path in this class loader, as the app does; returns false
     * if it can't be found. When another class loader of the JVM (another Robolectric sandbox)
     * already holds it, a private copy is loaded instead, with its own state.
     */
    public static synchronized boolean ensureLoaded() {
        try {
            System.loadLibrary("audio-core");
            return true;
        } catch (UnsatisfiedLinkError e) {
            String msg = String.valueOf(e.getMessage());
            if (!msg.contains("another classloader")) return false;
        }
        String name = System.mapLibraryName("audio-core");
        for (String dir : System.getProperty("java.library.path", "").split(File.pathSeparator)) {
            File lib = new File(dir, name);
            if (!lib.isFile()) continue;
            try {
                File copy = File.createTempFile("libaudio-core-", ".so");
                copy.deleteOnExit();
                Files.copy(lib.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                System.load(copy.getAbsolutePath());
                return true;
            } catch (IOException | UnsatisfiedLinkError e) {
                return false;
            }
        }
        return false;
    }

    /** Engine header, effects, MIDI devices opened, one line per sound, the last error. */
    public static native String describe();

    /** Ids of the sounds playing now (a non-looping one stops once its length has passed). */
    public static native int[] playingIds();

    /** Ids of all loaded sounds. */
    public static native int[] loadedIds();

    /** Source of a sound (absolute file path or "asset:" + path), null if no such id. */
    public static native String source(int id);

    /** Real length of the sound's data in ms (WAV header or decoded MP3), -1 if no such id. */
    public static native int lengthMs(int id);

    public static native boolean isPlaying(int id);

    /** How many times playSound started this sound. */
    public static native int playCount(int id);

    /** Every play since the start (or clearPlayLog), in order, as "id source". */
    public static native String[] playLog();

    public static native void clearPlayLog();

    /** True once OboeAudioCore.initialize/prepare reached initAudioCore. */
    public static native boolean initialized();

    /** True between OboeAudioCore.pauseAudio and resumeAudio/reconfigure (positions freeze). */
    public static native boolean audioThreadPaused();

    /** True while an OboeRecorder records. */
    public static native boolean recording();

    public static native boolean effectEnabled(int type);

    public static native float effectParam(int type);

    /** Last failed load or conversion, null if none. */
    public static native String lastError();

    /** Forgets sounds, effects, the play log, the pause state and the core's init (between tests). */
    public static native void reset();
}
