/*
 * Static helpers that put a screen's window into immersive full screen. They set the decor view
 * flags and, on newer versions, the cutout mode; setup is an alias of setEdgeToEdge.
 */
package app.util;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Window setup shared by the app's screens. */
public final class WindowUtils {
    private WindowUtils() {
    }

    /**
     * Full screen, edge to edge: the content is laid out behind the status and navigation bars,
     * which stay hidden and come back for a moment on a swipe; in landscape it also reaches into a
     * display cutout. The window forgets this when it loses focus, so screens call it again.
     */
    @SuppressWarnings("deprecation")
    public static void setEdgeToEdge(Window window) {
        // A null window is ignored.
        if (window == null) return;
        // layoutInDisplayCutoutMode exists from API 28; the attributes are set again because
        // changing the returned params alone does not apply them.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
        // The flags replace any visibility flags set before, since the call sets the whole value.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** The same setup, under the name the lesson score screen uses. */
    public static void setup(Window window) {
        setEdgeToEdge(window);
    }
}
