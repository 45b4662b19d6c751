// Stand-in for Firebase components internals (firebase-components / firebase-common): decompiled h9.b_2 (Provider), only the members app.lesson.ActionRunnable's library kinds use.
package h9;

public interface b_2<T> {
    T get();
}
