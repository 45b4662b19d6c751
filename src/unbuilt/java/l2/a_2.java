/*
 * Holds a k2.g_2 given at construction and implements td.c_2.
 */
package l2;

public final class a_2 implements td.c_2 {
    public final k2.g_2 a;

    public a_2(k2.g_2 a) {
        this.a = a;
    }
}
