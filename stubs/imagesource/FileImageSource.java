// Stand-in for AndEngine: FileBitmapTextureAtlasSource under a readable name.
package imagesource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class FileImageSource extends ImageSource {
    public final File file;

    public FileImageSource(File file) {
        this.file = file;
    }

    @Override
    public Bitmap decode() {
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }
}
