// Stand-in for Firebase components internals (firebase-components / firebase-common): decompiled i8.i_2 (a settable task), only the members app.lesson.ActionRunnable's library kinds use.
package i8;

public class i_2<T> {
    public void i(T result) {
    }

    public void j(Exception error) {
    }
}
