// Stand-in for Firebase components internals (firebase-components / firebase-common): decompiled h8.l_2 (LazySet), only the members app.lesson.ActionRunnable's library kinds use.
package h8;

import java.util.Set;

public class l_2<T> {
    public Set<h9.b_2<T>> a;
    public Set<T> b;
}
