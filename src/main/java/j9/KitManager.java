// Missing class of the pad editor's RecordView (ralvaria.com.kolbaudiolib.recorder), written from its caller: R8 put the waveform's software renderer (kind 26) in this merged class.
package j9;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import rd.WaveformRenderer;

/**
 * Kind 26: RecordView's waveform renderer when the view is not hardware accelerated. The outline
 * is drawn once into a bitmap of the view's size, and each frame copies that bitmap into
 * {@link #rect}.
 */
public final class KitManager implements WaveformRenderer {
    public final int kind;
    /** True once a bitmap has been drawn. */
    public boolean ready;
    /** Where the bitmap goes on the view's canvas (the whole view); set by RecordView. */
    public Rect rect;
    private Bitmap bitmap;

    /**
     * ready may be passed as true, yet draw still draws nothing until prepare has made a bitmap.
     */
    public KitManager(int kind, boolean ready) {
        this.kind = kind;
        this.ready = ready;
    }

    @Override
    public void prepare(int width, int height, Path path, Paint paint) {
        // A zero or negative size returns early and leaves any earlier bitmap and ready flag
        // unchanged.
        if (width <= 0 || height <= 0) return;
        // The bitmap is replaced only when the size changes. At the same size it is reused and
        // erased to transparent, so no old outline remains.
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else {
            bitmap.eraseColor(0);
        }
        new Canvas(bitmap).drawPath(path, paint);
        // Always reset to the full bitmap size, which replaces any bounds set earlier.
        if (rect == null) rect = new Rect();
        rect.set(0, 0, width, height);
        ready = true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!ready || bitmap == null) return;
        // A null source rectangle copies the whole bitmap into rect, and it scales only if rect
        // differs from the bitmap's size.
        canvas.drawBitmap(bitmap, null, rect, null);
    }
}
