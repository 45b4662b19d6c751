package app.pads.ui;

/** The pad screen's own layer on the engine: its scene and the beat indicator that a playing loop drives. */
public final class PadsScreen {
    public final wg.a_2 scene;
    public final zg.a_2 beatIndicator;

    public PadsScreen(wg.a_2 scene, zg.a_2 beatIndicator) {
        this.scene = scene;
        this.beatIndicator = beatIndicator;
    }
}
