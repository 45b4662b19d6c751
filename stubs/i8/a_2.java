// Stand-in for Firebase components internals (firebase-components / firebase-common): decompiled i8.a_2 (thread factory settings), only the members app.lesson.ActionRunnable's library kinds use.
package i8;

import android.os.StrictMode;

public class a_2 {
    public int c;
    public StrictMode.ThreadPolicy d;
}
