// Stand-in for AndEngine: the engine's resolution policy values (R8 moved it here): a = width, b = height.
package androidx.recyclerview.widget;

public class q0_2 {
    public int a;
    public int b;

    public q0_2() {
    }

    public q0_2(int width, int height) {
        this.a = width;
        this.b = height;
    }
}
