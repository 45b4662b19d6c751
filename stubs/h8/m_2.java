// Stand-in for Firebase components internals (firebase-components / firebase-common): decompiled h8.m_2 (OptionalProvider), only the members app.lesson.ActionRunnable's library kinds use.
package h8;

public class m_2<T> {
    /** Marker held in b until a source is provided. */
    public static final Object d = new Object();

    public h9.a_2<T> a;
    public Object b = d;
}
