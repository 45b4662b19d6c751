// Missing class of app.pedals.model.ClickActionListener (kind 6), written from its caller.
package kits;

/**
 * A sound to preview: a path inside the app's assets (a bundled kit's sound) or a file path (a
 * downloaded or user kit's sound).
 */
public final class SoundFile {
    /**
     * Decides how path is read: true means through the app's assets, false means as a file on
     * storage.
     */
    public final boolean isAsset;
    public final String path;

    /**
     * The constructor takes path first and the flag second, which is the reverse of the field
     * order.
     */
    public SoundFile(String path, boolean isAsset) {
        this.path = path;
        this.isAsset = isAsset;
    }
}
