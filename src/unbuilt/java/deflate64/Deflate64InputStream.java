/*
 * Wraps an InputStream with a Deflate64Decoder and exposes the decoded bytes. Reads delegate to
 * decode, and a RuntimeException from the decoder becomes an IOException. When decode reports -1,
 * the decoder is closed and dropped, so later reads return -1 and available returns 0. close shuts
 * the decoder before the input and nulls both, so a second close does nothing.
 */
package deflate64;

import compress.DecompressingInputStream;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import text.StringHelper;

import util.CloseHandler;
import util.CloseHelper;

public final class Deflate64InputStream extends DecompressingInputStream {
    public final byte[] singleByte = new byte[1];
    public Deflate64Decoder inflater;
    public InputStream input;

    public Deflate64InputStream(InputStream inputStream) {
        this.inflater = new Deflate64Decoder(inputStream);
        this.input = inputStream;
    }

    @Override
    public final int available() throws IOException {
        Deflate64Decoder decoder = this.inflater;
        return decoder != null ? decoder.state.available() : 0;
    }

    @Override
    public final void close() throws IOException {
        try {
            Deflate64Decoder decoder = this.inflater;
            CloseHandler handler = CloseHelper.handler;
            if (decoder != null) {
                try {
                    decoder.close();
                } catch (Exception unused) {
                }
            }
            this.inflater = null;
        } catch (Throwable th) {
            Closeable closeable = this.input;
            CloseHandler closeHandler = CloseHelper.handler;
            if (closeable != null) {
                closeable.close();
            }
            this.input = null;
            throw th;
        }
        Closeable closeable2 = this.input;
        if (closeable2 != null) {
            closeable2.close();
        }
        this.input = null;
    }

    @Override
    public final int read() throws IOException {
        byte[] buffer;
        int count;
        // Loops while read returns 0, so a single-byte read keeps trying until it gets a byte or
        // the end; any count other than -1, 0 or 1 is treated as an error.
        do {
            buffer = this.singleByte;
            count = read(buffer);
            if (count == -1) {
                return -1;
            }
        } while (count == 0);
        if (count == 1) {
            // Masking keeps byte 0xFF as 255, so it is not mistaken for the -1 end marker.
            return buffer[0] & 255;
        }
        throw new IllegalStateException(StringHelper.concat(count, "Invalid return value from read: "));
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        // A zero-length request returns 0 even after the end, before the decoder is checked.
        if (length == 0) {
            return 0;
        }
        Deflate64Decoder decoder = this.inflater;
        if (decoder == null) {
            return -1;
        }
        int count;
        try {
            count = decoder.decode(offset, length, buffer);
        } catch (RuntimeException e) {
            throw new IOException("Invalid Deflate64 input", e);
        }
        this.inflater.reader.in.getBytesRead();
        // At the end of the stream, the decoder is closed and its close errors are ignored; only
        // the input is left for close().
        if (count == -1) {
            Deflate64Decoder finished = this.inflater;
            CloseHandler handler = CloseHelper.handler;
            if (finished != null) {
                try {
                    finished.close();
                } catch (Exception unused) {
                }
            }
            this.inflater = null;
        }
        return count;
    }
}
