// Stand-in for AndEngine: Rectangle (obfuscated vg.b_2).
package vg;

public class b_2 extends Shape {
    public b_2(float x, float y, float width, float height) {
        super(x, y, width, height);
    }
}
