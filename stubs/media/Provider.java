// Stand-in for com.bumptech.glide.load.resource.bitmap.VideoDecoder.MediaInitializer (Glide >= 4.14; the class path has 4.12.0).
package media;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import java.io.IOException;

public interface Provider {
    void initializeExtractor(MediaExtractor extractor, Object data) throws IOException;

    void initializeRetriever(MediaMetadataRetriever retriever, Object data);
}
