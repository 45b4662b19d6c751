// Stand-in for Firebase components internals (firebase-components / firebase-common): decompiled b_2 (R8 placed it in the lifecycle package; a holder of a task), only the members app.lesson.ActionRunnable's library kinds use.
package androidx.lifecycle;

public class b_2 {
    public Object b;
}
