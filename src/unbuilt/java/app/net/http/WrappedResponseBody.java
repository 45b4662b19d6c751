/*
 * Response body holding a fixed length and source, with kind deciding how value is read as the
 * content type. Both branches of contentLength and of source return the same field, so kind only
 * changes the result of contentType.
 */
package app.net.http;

import java.util.regex.Pattern;

import streams.BufferedSource;

public final class WrappedResponseBody extends FileUploadClient {
    public final int kind;
    public final Object value;
    public final long length;
    public final BufferedSource source;

    public WrappedResponseBody(Object value, long length, BufferedSource bufferedSource, int kind) {
        this.kind = kind;
        this.value = value;
        this.length = length;
        this.source = bufferedSource;
    }

    @Override
    public long contentLength() {
        switch (kind) {
            case 0:
                return length;
            default:
                return length;
        }
    }

    @Override
    public RoomDatabase contentType() {
        // Kind 0 expects value to be a RoomDatabase already; any other kind expects a String,
        // parsed by a helper, with null giving a null type. A value of the other type makes the
        // cast throw ClassCastException.
        switch (kind) {
            case 0:
                return (RoomDatabase) value;
            default:
                RoomDatabase roomDatabase = null;
                String string = (String) value;
                if (string != null) {
                    Pattern pattern = RoomDatabase.TYPE_REGEX;
                    roomDatabase = com.bumptech.glide.d_2.q(string);
                }
                return roomDatabase;
        }
    }

    @Override
    public BufferedSource source() {
        switch (kind) {
            case 0:
                return source;
            default:
                return source;
        }
    }
}
