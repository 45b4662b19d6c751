/*
 * Builds a sound row, with an icon in the first of five columns and a SoundSlider across the other
 * four, and resets the slider to 0 each time the row is shown.
 */
package app.player.controls;

import app.kit.PadTouchButton;
import app.pads.ui.ButtonSprites;
import app.pads.ui.PadsBaseActivity;
import app.pads.ui.SoundSlider;

public final class SliderMenu extends MenuItemBase {
   public final PadTouchButton icon;
   public final PadsBaseActivity screen;
   public final SoundSlider slider;

   public SliderMenu(float x, float y, float width, float height, ButtonSprites textures, PadsBaseActivity screen) {
      super(x, y, width, height);
      this.screen = screen;
      float BUTTON_WIDTH = width / 5.0F;
      this.o(1.0F, 1.0F, 1.0F, 0.0F);
      // MARGIN is 0.28125 of a column. With width 500, a column is 100 and MARGIN 28.125, so the
      // slider starts at x 128.125 and runs 343.75, ending 28.125 short of the right edge.
      float MARGIN = BUTTON_WIDTH * 1.0F * 0.0703125F * 4.0F;
      float h = H * 0.47265625F;
      float w = H * 0.0546875F;
      this.slider = new SoundSlider(BUTTON_WIDTH + MARGIN, h, BUTTON_WIDTH * 1.0F * 4.0F - MARGIN * 2.0F, w);
      this.slider.D = true;
      this.b(this.slider);
      this.icon = new PadTouchButton(this, BUTTON_WIDTH * 1.0F * 0.0F, BUTTON_WIDTH * 1.0F, H * 1.0F, textures.prevTexture, 1);
      this.icon.D = true;
      this.b(this.icon);
   }

   public final void showSoundItems(boolean b) {
      menuState = 3;
      MenuItemBase.showItem(this.icon, b);
      MenuItemBase.showItem(null, b);
      MenuItemBase.showItem(this.slider, b);
      // The thumb is shown on its own, after the slider.
      vg.b_2 thumb = (vg.b_2)this.slider.thumb;
      MenuItemBase.showItem(thumb, b);
      this.slider.setValue(0.0F, false);
   }
}
