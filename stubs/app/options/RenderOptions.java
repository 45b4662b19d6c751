// Stand-in for AndEngine: EngineOptions under a readable name.
package app.options;

/** orientation is the R8-unboxed ScreenOrientation: 1 landscape, 2 portrait, 3 sensor landscape. */
public class RenderOptions {
    public final int orientation;
    public final androidx.recyclerview.widget.q0_2 resolution;
    public final app.screen.ScreenBounds screenBounds;
    public boolean soundEnabled;
    public boolean musicEnabled;
    public int threadPriority;

    public RenderOptions(int orientation, androidx.recyclerview.widget.q0_2 resolution, app.screen.ScreenBounds screenBounds) {
        this.orientation = orientation;
        this.resolution = resolution;
        this.screenBounds = screenBounds;
    }
}
