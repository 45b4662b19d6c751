/*
 * Panel holding a single PadTouchButton with the title texture and action code 2, placed in the
 * first of five equal columns at height H.
 */
package app.player.controls;

import app.kit.PadTouchButton;
import app.pads.ui.ButtonSprites;
import app.pads.ui.PadsBaseActivity;

public final class TitleMenu extends MenuItemBase {
   public final PadsBaseActivity screen;
   public final PadTouchButton label;

   public TitleMenu(float x, float y, float width, float height, ButtonSprites textures, PadsBaseActivity screen) {
      super(x, y, width, height);
      this.screen = screen;
      float BUTTON_WIDTH = width / 5.0F;
      this.o(1.0F, 1.0F, 1.0F, 0.0F);
      this.label = new PadTouchButton(this, BUTTON_WIDTH * 0.0F, BUTTON_WIDTH * 1.0F, H * 1.0F, textures.titleTexture, 2);
      this.label.D = true;
      this.b(this.label);
   }
}
