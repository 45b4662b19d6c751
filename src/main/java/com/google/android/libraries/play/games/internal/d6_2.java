/*
 * Counts the bytes handed to a GZIPOutputStream as they pass through. Each write first forwards to
 * the wrapped stream and only then adds to the running total that h() reports.
 */
package com.google.android.libraries.play.games.internal;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public final class d6_2 extends FilterOutputStream {
    /**
     * Counts the uncompressed bytes accepted so far; a write that throws leaves it unchanged.
     */
    public long a;

    public d6_2(GZIPOutputStream out) {
        super(out);
    }

    @Override
    public final void write(int b) throws IOException {
        this.out.write(b);
        this.a++;
    }

    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        this.out.write(b, off, len);
        // Adds len, not the array length, so write(buf, 2, 5) adds 5.
        this.a += (long) len;
    }

    @Override
    public final void close() {
        try {
            this.out.close();
        } catch (Throwable th) {
            // Lets the IOException from closing escape even though close() declares no throws
            // clause.
            throw sneakyThrow(th);
        }
    }

    public final long h() {
        return a;
    }

    // Rethrows any exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
