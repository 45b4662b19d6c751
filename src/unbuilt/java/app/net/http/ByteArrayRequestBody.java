/*
 * Request body backed by a byte array: contentLength reports the stored length, contentType
 * returns the stored value, and writeTo hands the array with its offset and length to a sink.
 */
package app.net.http;

import streams.BufferedSink;

public final class ByteArrayRequestBody extends TaskWrapper {

    public final int length;
    public final RoomDatabase contentType;
    public final int offset;
    public final byte[] bytes;

    public ByteArrayRequestBody(RoomDatabase contentType, byte[] bytes, int length, int offset) {
        this.contentType = contentType;
        this.length = length;
        this.bytes = bytes;
        this.offset = offset;
    }

    @Override
    public long contentLength() {
        return length;
    }

    @Override
    public RoomDatabase contentType() {
        return contentType;
    }

    public void writeTo(BufferedSink bufferedSink) {
        bufferedSink.write(offset, length, bytes);
    }
}
