// Stand-in for AndEngine: AssetBitmapTextureAtlasSource under a readable name.
package imagesource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetImageSource extends ImageSource {
    public final Context context;
    public final String path;

    public AssetImageSource(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    @Override
    public Bitmap decode() {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
