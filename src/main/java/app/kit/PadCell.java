/*
 * One on-screen pad. A DismissHandler container holds a loop icon, a highlight layer and a touch
 * sprite, and PadLayout later adds a number label and an edit overlay. The constructor creates
 * these children hidden. bind attaches a PadSample, picks the container's tile from the sample
 * colour, and shows the loop icon and highlight as the sample requires. The static fields are
 * shared by every cell.
 */
package app.kit;

import android.graphics.Bitmap;

import br.com.dalvelio.pads.MainActivity;

import app.kits.support.Kit;
import app.sound.loader.PadSoundManager;
import ui.DismissHandler;

public final class PadCell {
    public PadSample kit;
    public static boolean selected;
    public static boolean editMode;
    public static int currentBank;
    public static MainActivity mainActivity;
    public static int currentMode;
    public final DismissHandler container;
    public final zg.a_2 background;
    public final zg.a_2 highlight;

    public final PadTouchButton touchButton;
    public final Bitmap image;
    public zg.a_2 editOverlay;

    public PadCell(float f, float f2, float f3, float f4, lh.c_2 tiledRegion, lh.b_2 touchRegion, lh.b_2 loopIconRegion, lh.b_2 highlightRegion) {
        this.container = new DismissHandler(this, f, f2, f3, f4, tiledRegion, 1);
        // The loop icon is 0.2 of the pad width, inset by 0.13 of it. For a 100 px pad it is 20 px
        // square at offset (67, 67).
        float f5 = f3 * 0.2f;
        float f6 = 0.13f * f3;
        zg.a_2 backgroundSprite = new zg.a_2(f3 - f5 - f6, f4 - f5 - f6, f5, f5, loopIconRegion);
        this.background = backgroundSprite;
        this.container.b(backgroundSprite);
        zg.a_2 highlightSprite = new zg.a_2(0.0f, 0.0f, f3, f4, highlightRegion);
        this.highlight = highlightSprite;
        this.container.b(highlightSprite);
        PadTouchButton padTouchButton = new PadTouchButton(this, f3, f4, touchRegion);
        this.touchButton = padTouchButton;
        // A scaled copy of the touch region's bitmap field g at pad size. PadTouchButton reads its
        // pixels using touch coordinates directly.
        this.image = Bitmap.createScaledBitmap(((lh.b_2) ((zg.a_2) padTouchButton).J).g, (int) f3, (int) f4, false);
        ((zg.a_2) this.touchButton).D = false;
        this.container.b(this.touchButton);
        this.background.a = false;
        ((zg.a_2) this.touchButton).a = false;
        this.highlight.a = false;
    }

    public final void bind(PadSample padSample) {
        this.kit = padSample;
        // Colours 0 to 7 map to even tile indexes 0 to 14 (colour 3 gives 6). Any other colour
        // keeps the tile from before.
        switch (padSample.getColor()) {
            case 0:
                this.container.y(0);
                break;
            case 1:
                this.container.y(2);
                break;
            case 2:
                this.container.y(4);
                break;
            case 3:
                this.container.y(6);
                break;
            case 4:
                this.container.y(8);
                break;
            case 5:
                this.container.y(10);
                break;
            case 6:
                this.container.y(12);
                break;
            case 7:
                this.container.y(14);
                break;
        }
        this.background.a = padSample.isLoop();
        Kit kit = PadSoundManager.currentKit;
        // Changed samples are highlighted unless the current kit's type is 2. currentKit must not
        // be null here.
        boolean z = padSample.changed && kit.type != 2;
        this.highlight.a = z;
        padSample.setPadCell(this);
        padSample.unhighlight();
    }
}
