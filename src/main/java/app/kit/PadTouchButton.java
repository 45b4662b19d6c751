package app.kit;

import android.graphics.Bitmap;
import android.graphics.Color;


import app.player.controls.MenuItemBase;
import app.player.controls.SliderMenu;
import app.player.controls.TitleMenu;

/**
 * Kind 0 is a pad's touch area; kinds 1 and 2 close the sound slider or the title row (the screen
 * shows the controls that its state asks for again).
 */
public final class PadTouchButton extends zg.a_2 {
    public final int kind;
    public final Object owner;

    public PadTouchButton(MenuItemBase menu, float f, float f2, float f3, lh.b_2 region, int i) {
        super(f, 0.0f, f2, f3, region);
        this.kind = i;
        this.owner = menu;
    }

    @Override
    public final boolean v(ch.b_2 touchEvent, float f, float f2) {
        int i = this.kind;
        Object obj = this.owner;
        boolean z = false;
        switch (i) {
            case 0:
                PadCell padCell = (PadCell) obj;
                Bitmap bitmap;
                PadSample padSample;
                // A touch on an opaque pixel of the playing loop pad stops it
                if (padCell.kit.isLoop() && touchEvent.a() && !((bitmap = padCell.image).getWidth() <= f) && !(bitmap.getHeight() <= f2)
                        && Color.alpha(bitmap.getPixel((int) f, (int) f2)) != 0 && (padSample = padCell.kit).index == PadCell.currentMode && padCell.touchButton.a) {
                    padSample.stop();
                } else {
                    boolean isLoop = padCell.kit.isLoop();
                    // Non-press events only count when d is 1 on a loop pad; they unhighlight it
                    // and consume the touch.
                    if (!(touchEvent.d == 1 & isLoop)) {
                        return z;
                    }
                    PadSample padSample2 = padCell.kit;
                    if (padSample2 != null) {
                        padSample2.unhighlight();
                    }
                }
                return true;
            case 1:
                if (touchEvent.a()) {
                    SliderMenu sliderMenu = (SliderMenu) obj;
                    // Taps are ignored while the icon's k is not above 0.
                    if (sliderMenu.icon.k > 0.0f) {
                        sliderMenu.screen.updateTabSelection();
                        z = true;
                    }
                }
                return z;
            default:
                if (touchEvent.a()) {
                    TitleMenu titleMenu = (TitleMenu) obj;
                    if (titleMenu.label.k > 0.0f) {
                        titleMenu.screen.updateTabSelection();
                        z = true;
                    }
                }
                return z;
        }
    }

    public PadTouchButton(PadCell padCell, float f, float f2, lh.b_2 region) {
        super(0.0f, 0.0f, f, f2, region);
        this.kind = 0;
        this.owner = padCell;
    }
}
