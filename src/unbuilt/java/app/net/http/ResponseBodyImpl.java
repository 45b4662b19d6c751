/*
 * Response body read from a cache snapshot. The constructor wraps the snapshot's second source in
 * a CacheBodySource and buffers it once, and source returns that same buffered source on every
 * call. Length and media type are parsed from the stored header strings on each request.
 */
package app.net.http;

import diskcache.Snapshot;

import java.util.regex.Pattern;

import sources.CacheBodySource;

import streams.BufferedSource;
import streams.FileSource;
import streams.RealBufferedSource;

import util.Util;

public final class ResponseBodyImpl extends FileUploadClient {
    public final Snapshot snapshot;
    public final String mediaType;
    public final String contentLengthText;
    public final RealBufferedSource bufferedSource;

    public ResponseBodyImpl(Snapshot snapshot, String mediaType, String contentLengthText) {
        this.snapshot = snapshot;
        this.mediaType = mediaType;
        this.contentLengthText = contentLengthText;
        // The snapshot must hold at least two sources, the second being a FileSource, or
        // construction throws.
        FileSource close = (FileSource) snapshot.sources.get(1);
        this.bufferedSource = com.bumptech.glide.e_2.b(new CacheBodySource(close, this));
    }

    @Override
    public long contentLength() {
        String text = contentLengthText;
        // A missing or non-numeric length text, such as "12a", yields -1 rather than throwing;
        // "2048" yields 2048.
        long length = -1;
        if (text != null) {
            byte[] bytes = Util.EMPTY_BYTE_ARRAY;
            try {
                length = Long.parseLong(text);
            } catch (NumberFormatException ignored) {
            }
        }
        return length;
    }

    @Override
    public RoomDatabase contentType() {
        // Null when no media type text was stored; otherwise the text is parsed by a helper.
        RoomDatabase roomDatabase = null;
        String string = mediaType;
        if (string != null) {
            Pattern pattern = RoomDatabase.TYPE_REGEX;
            roomDatabase = com.bumptech.glide.d_2.q(string);
        }
        return roomDatabase;
    }

    @Override
    public BufferedSource source() {
        return this.bufferedSource;
    }
}
