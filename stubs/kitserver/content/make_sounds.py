#!/usr/bin/env python3
"""Writes the placeholder kits' sounds: short sine tones, MP3 (mono, 22.05 kHz, 32 kbit/s).

Run from this folder: python3 make_sounds.py  (needs Debian's `lame`: apt-get install lame).
Pad n of a kit (1..15 bank "a", 16..30 bank "b") is sound_<bank>_<row>_<col>.mp3 with
row = (n-1)%15//5+1 and col = (n-1)%5+1; its tone is a semitone above the previous pad's.
One-shot pads last 0.3 s with a decay, loop pads (row 3) 0.5 s at even volume.
"""
import json, math, os, struct, subprocess, tempfile, wave

RATE = 22050


def tone(path, freq, seconds, loop):
    frames = int(RATE * seconds)
    data = bytearray()
    for i in range(frames):
        t = i / RATE
        env = 0.6 if loop else 0.8 * math.exp(-6 * t)
        data += struct.pack('<h', int(32767 * env * math.sin(2 * math.pi * freq * t)))
    with tempfile.NamedTemporaryFile(suffix='.wav', delete=False) as tmp:
        wav = tmp.name
    with wave.open(wav, 'wb') as w:
        w.setnchannels(1)
        w.setsampwidth(2)
        w.setframerate(RATE)
        w.writeframes(bytes(data))
    subprocess.run(['lame', '--silent', '-m', 'm', '-b', '32', '--resample', '22.05', wav, path], check=True)
    os.remove(wav)


for kit in sorted(os.listdir('kits')):
    folder = os.path.join('kits', kit)
    with open(os.path.join(folder, 'kit.json')) as f:
        config = json.load(f)
    base = 196.0 if config['id'] % 2 else 261.63
    for n in range(1, 31 if config['groupBEnabled'] else 16):
        bank = 'a' if n <= 15 else 'b'
        row, col = (n - 1) % 15 // 5 + 1, (n - 1) % 5 + 1
        pad = config['pads'].get(str(n), {})
        tone(os.path.join(folder, f'sound_{bank}_{row}_{col}.mp3'), base * 2 ** ((n - 1) / 12),
             0.5 if pad.get('loop') else 0.3, pad.get('loop', False))

# The loops' sounds: one bar at the loop's tempo (4 beats), a tone per loop.
for n, loop in enumerate(sorted(os.listdir('loops'))):
    folder = os.path.join('loops', loop)
    with open(os.path.join(folder, 'loop.json')) as f:
        config = json.load(f)
    tone(os.path.join(folder, 'loop.mp3'), 220.0 * 2 ** (n / 12), 4 * 60.0 / config['bpm'], True)
