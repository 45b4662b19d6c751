// Stand-in for AndEngine: Scene under a readable name (same as wg.a_2).
package app.scene;

public class GameScene extends wg.a_2 {
    public GameScene() {
        super();
    }
}
