/*
 * Passes a run of exactly length uncompressed bytes through the decoder. Each read first drains
 * whole bytes still cached in the bit reader, then reads directly from the underlying input
 * stream. Every byte also goes into the decoder's 64 KiB window, so later back-references can
 * reach it. bytesRead tracks progress and drives state, hasData and the read cap.
 */
package deflate64;

import ads.AdClickHelper;

import bits.BitReader;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class Deflate64EntryStream extends AdClickHelper {
    public long bytesRead;
    public final long length;
    public final Deflate64Decoder stream;

    public Deflate64EntryStream(Deflate64Decoder decoder, long length) {
        this.stream = decoder;
        this.length = length;
    }

    @Override
    public final int state() {
        // Returns 2 while bytes remain and 1 once the run is done; for example, length 10 with
        // bytesRead 10 gives 1.
        return this.bytesRead < this.length ? 2 : 1;
    }

    @Override
    public final int available() throws IOException {
        long remaining = this.length - this.bytesRead;
        BitReader reader = this.stream.reader;
        long cachedBits = reader.bitsCached;
        // Counts bytes still in the input plus whole bytes in the cached bits, capped by what
        // remains; for example, 3 input bytes and 16 cached bits give 5, but with 4 remaining the
        // result is 4.
        return (int) Math.min(remaining, (reader.in.available() * 8L + cachedBits) / 8L);
    }

    @Override
    public final boolean hasData() {
        return this.bytesRead < this.length;
    }

    @Override
    public final int read(byte[] buffer, int offset, int count) throws IOException {
        int step;
        Deflate64Decoder decoder = this.stream;
        ActionModeHolder window = decoder.window;
        int done = 0;
        if (count == 0) {
            return 0;
        }
        // With nothing left, toRead is 0, so the loop is skipped and 0 is returned rather than -1.
        int toRead = (int) Math.min(this.length - this.bytesRead, count);
        while (done < toRead) {
            BitReader reader = decoder.reader;

            if (reader.bitsCached > 0) {
                // Drain whole bytes still cached in the bit reader first
                byte value = (byte) (int) Deflate64Decoder.readBits(reader, 8);
                int target = offset + done;
                byte[] history = (byte[]) window.view;
                int pos = window.state;
                history[pos] = value;
                // The mask wraps the position at 65536: position 65535 gives next 0, and because
                // next is less than pos the window is marked as wrapped.
                int next = 0xffff & pos + 1;
                if (!window.pending && next < pos) {
                    window.pending = true;
                }
                window.state = next;
                buffer[target] = value;
                step = 1;
            } else {
                InputStream inStream = decoder.input;
                int start = offset + done;
                int available = toRead - done;

                // The stream may return fewer bytes than asked for, so the loop keeps going until
                // toRead bytes have been read.
                int read = inStream.read(buffer, start, available);
                if (read == -1) {
                    throw new EOFException("Truncated Deflate64 Stream");
                }

                // Copy the stored bytes into the 64 KiB history window
                for (int j = start; j < start + read; j++) {
                    byte value = buffer[j];
                    byte[] history = (byte[]) window.view;
                    int pos = window.state;
                    history[pos] = value;
                    int next = pos + 1 & 0xffff;
                    if (!window.pending && next < pos) {
                        window.pending = true;
                    }
                    window.state = next;
                }
                step = read;
            }
            this.bytesRead += (long) step;
            done += step;
        }
        return toRead;
    }
}
