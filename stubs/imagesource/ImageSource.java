// Stand-in for AndEngine: IBitmapTextureAtlasSource (an image that can be decoded onto an atlas).
package imagesource;

import android.graphics.Bitmap;

public abstract class ImageSource {
    /** Decodes the image; null when it cannot be read. */
    public abstract Bitmap decode();
}
