/*
 * RuntimeException that stores an f_2 value and a cause b. getCause returns b.
 */
package l2;

public final class e_2 extends RuntimeException {
    public final f_2 a;
    public final Throwable b;

    public e_2(f_2 a, Throwable b) {
        super(b);
        this.a = a;
        this.b = b;
    }

    @Override
    public final Throwable getCause() {
        return this.b;
    }
}
