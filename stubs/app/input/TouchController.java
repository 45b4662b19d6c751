// Stand-in for AndEngine: MultiTouchController under a readable name (the engine forwards touches itself).
package app.input;

public class TouchController {
    public final int mode;
    public mg.c_2 engine;

    public TouchController(int mode) {
        this.mode = mode;
    }
}
