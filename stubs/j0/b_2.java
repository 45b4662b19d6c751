// Stand-in for androidx.core's font loading internals: decompiled j0.b_2 (a font callback), only the member app.lesson.ActionRunnable kind 25 calls (no-op).
package j0;

import android.graphics.Typeface;

public class b_2 {
    public void h(Typeface typeface) {
    }
}
