/*
 * Holds a style id and a theme id. One form takes the style directly with theme -1, the other
 * reads both from the settings' TypedArray, indices 28 and 53, defaulting to 0.
 */
package deflate64;

import android.content.res.TypedArray;
import android.util.SparseArray;

import prefs.PrefsHelper;

import app.pads.ui.AppSettings;

public final class StyleHolder {
    public int themeResId;
    public final int styleResId;
    public Object cache;
    public Object owner;

    public StyleHolder(int style) {
        this.themeResId = -1;
        this.styleResId = style;
    }

    public StyleHolder(PrefsHelper prefsHelper, AppSettings appSettings) {
        this.cache = new SparseArray<>();
        this.owner = prefsHelper;
        TypedArray typedArray = (TypedArray)  appSettings.array;
        this.styleResId = typedArray.getResourceId(28, 0);
        this.themeResId = typedArray.getResourceId(53, 0);
    }
}
