// Stand-in for AndEngine: BitmapTextureAtlasTextureRegionFactory under a readable name.
package regions;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import imagesource.AssetImageSource;
import imagesource.ImageSource;

/**
 * Regions are decoded with BitmapFactory so lh.b_2.g is a Bitmap of the image's size. An image
 * that cannot be read (missing asset or file) does not throw: it is logged and gives a working
 * 1 x 1 transparent region, as AndEngine logs and goes on.
 */
public final class TextureRegions {
    private static String basePath = "";

    private TextureRegions() {
    }

    /**
     * Any path is accepted here, and null is stored as empty. AndEngine's setAssetBasePath throws
     * IllegalArgumentException unless the path ends with "/" or is empty. So "gfx" with "a.png"
     * gives "gfxa.png" here.
     */
    public static void setBasePath(String path) {
        basePath = path == null ? "" : path;
    }

    public static String getBasePath() {
        return basePath;
    }

    public static lh.b_2 loadFromAsset(hh.BitmapAtlas atlas, Context context, String path, int x, int y) {
        return loadFromSource(atlas, new AssetImageSource(context, basePath + path), x, y);
    }

    public static lh.b_2 loadFromSource(hh.BitmapAtlas atlas, ImageSource source, int x, int y) {
        Bitmap bitmap = decode(source);
        if (atlas != null) {
            atlas.addSource(source);
        }
        return new lh.b_2(atlas, x, y, bitmap.getWidth(), bitmap.getHeight(), bitmap);
    }

    public static lh.c_2 loadTiledFromAsset(hh.BitmapAtlas atlas, Context context, String path, int x, int y, int columns, int rows) {
        return loadTiledFromSource(atlas, new AssetImageSource(context, basePath + path), x, y, columns, rows);
    }

    public static lh.c_2 loadTiledFromSource(hh.BitmapAtlas atlas, ImageSource source, int x, int y, int columns, int rows) {
        Bitmap bitmap = decode(source);
        if (atlas != null) {
            atlas.addSource(source);
        }
        lh.c_2 region = new lh.c_2(atlas, x, y, bitmap.getWidth(), bitmap.getHeight(), columns, rows);
        region.bitmap = bitmap;
        return region;
    }

    private static Bitmap decode(ImageSource source) {
        Bitmap bitmap = null;
        try {
            bitmap = source.decode();
        } catch (RuntimeException e) {
            Log.e("AndEngine", "Failed loading Bitmap from " + describe(source), e);
        }
        if (bitmap == null) {
            Log.e("AndEngine", "Failed loading Bitmap from " + describe(source));
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }

    private static String describe(ImageSource source) {
        if (source instanceof AssetImageSource) {
            return "asset " + ((AssetImageSource) source).path;
        }
        if (source instanceof imagesource.FileImageSource) {
            return "file " + ((imagesource.FileImageSource) source).file;
        }
        return String.valueOf(source);
    }
}
