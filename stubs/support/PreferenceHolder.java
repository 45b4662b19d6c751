// Stand-in for the merged class that holds colorpickerview's ColorPickerPreferenceManager as kind 15 (singleton + SharedPreferences).
package support;

import android.content.Context;

public class PreferenceHolder {
    public static PreferenceHolder instance;
    public final Object preferences;
    public final int kind;

    public PreferenceHolder(Context context, int kind) {
        this.kind = kind;
        this.preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
