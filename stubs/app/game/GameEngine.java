// Stand-in for AndEngine: Engine under a readable name (same as mg.c_2).
package app.game;

public class GameEngine extends mg.c_2 {
    public GameEngine(app.options.RenderOptions options) {
        super(options);
    }
}
