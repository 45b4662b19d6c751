// Stand-in for Firebase components internals (firebase-components / firebase-common): decompiled h9.a_2 (Deferred.DeferredHandler), only the members app.lesson.ActionRunnable's library kinds use.
package h9;

public interface a_2<T> {
    void a(b_2<T> provider);
}
