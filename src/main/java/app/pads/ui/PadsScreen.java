/*
 * Builds the strip above the pads as five groups of the same size, all stacked at the scene's
 * top-left corner, plus a square beat indicator. The constructor attaches every group to the
 * activity's scene. It then registers each group's tappable shapes as touch areas, so only those
 * shapes receive taps. Later, showLoopName hangs a text off the title group's label and replaces
 * any text an earlier call put there.
 */
package app.pads.ui;

import app.kit.PadLayout;
import app.player.controls.MainMenu;
import app.player.controls.PagedMenu;
import app.player.controls.PlayerControls;
import app.player.controls.SceneButton;
import app.player.controls.SliderMenu;
import app.player.controls.TitleMenu;
import br.com.dalvelio.pads.MainActivity;

/**
 * The pad screen's own layer on the engine: the row above the pads, where one group shows at a time
 * (the menu row, the player bar while a song plays, the recording controls, the sound slider, the
 * title), and the beat indicator of a playing loop (top right). AbstractMainActivity's
 * updateTabSelection picks the group. The four flags are items that a screen may show while it
 * opens another screen, records, plays or loops; this one has none.
 */
public final class PadsScreen {
    public final wg.a_2 scene;
    public final zg.a_2 beatIndicator;
    public final MainMenu simplePad;
    public final PlayerControls multiPad;
    public final PagedMenu classicPad;
    public final SliderMenu loopPad;
    public final TitleMenu commonPad;
    public tg.a_2 launchFlag;
    public tg.a_2 recordFlag;
    public tg.a_2 playFlag;
    public tg.a_2 loopFlag;
    /** The name of the playing loop, on the title row. */
    public ah.a_2 loopNameText;
    private final fh.a_2 font;

    public PadsScreen(PadsBaseActivity activity) {
        // The activity must be a MainActivity, because the layout comes from its padLayout. Any
        // other PadsBaseActivity fails the cast with ClassCastException.
        PadLayout layout = ((MainActivity) activity).padLayout;
        scene = activity.getScene();
        font = layout.statusFont;
        // All five groups and the beat indicator share this one ButtonSprites set.
        ButtonSprites textures = new ButtonSprites(activity, activity.getEngine());
        // Each group spans the screen width minus the side area. For example, width 1280 with
        // sideWidth 200 gives 1080, and the groups are as high as the top margin.
        float width = layout.width - layout.sideWidth;
        float height = layout.topMargin;
        simplePad = new MainMenu(0f, 0f, width, height, 0, textures, activity);
        multiPad = new PlayerControls(0f, 0f, width, height, textures, activity);
        classicPad = new PagedMenu(0f, 0f, width, height, textures, activity);
        loopPad = new SliderMenu(0f, 0f, width, height, textures, activity);
        commonPad = new TitleMenu(0f, 0f, width, height, textures, activity);
        // All five groups share one position and size, so they overlap. Attaching them does not
        // decide which one shows.
        for (vg.b_2 menu : new vg.b_2[] {simplePad, multiPad, classicPad, loopPad, commonPad}) {
            scene.attachChild(menu);
        }
        // helpButton needs a cast to SceneButton, unlike its siblings. A shape reacts to touch
        // only if it appears in one of these two arrays.
        for (SceneButton button : new SceneButton[] {simplePad.playButton, simplePad.soundButton, (SceneButton) simplePad.helpButton,
                simplePad.shopButton, simplePad.rankButton, simplePad.exitButton}) {
            scene.registerTouchArea(button);
        }
        for (vg.Shape button : new vg.Shape[] {multiPad.previousButton, multiPad.rewindButton, multiPad.playButton, multiPad.pauseButton,
                multiPad.fastForwardButton, multiPad.nextButton, classicPad.prevButton, classicPad.nextButton, loopPad.icon, commonPad.label}) {
            scene.registerTouchArea(button);
        }
        // The indicator is a square whose side is the top margin, flush right. With width 1280 and
        // topMargin 80 it covers x 1200 to 1280, and it starts hidden.
        beatIndicator = new zg.a_2(layout.width - height, 0f, height, height, textures.beatTexture);
        beatIndicator.setVisible(false);
    }

    /** Puts name on the title row, beside its label (and with it when the row hides). */
    public void showLoopName(String name) {
        // On the first call there is nothing to detach. Each later call removes the previous text
        // before building a new one with the status font, so names do not pile up on the label.
        if (loopNameText != null) commonPad.label.detachChild(loopNameText);
        loopNameText = new ah.a_2(font, name);
        loopNameText.l = commonPad.label.G * 1.1f;
        loopNameText.m = (commonPad.label.H - loopNameText.H) / 2f;
        commonPad.label.b(loopNameText);
    }
}
