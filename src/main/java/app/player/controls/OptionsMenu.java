/*
 * MainMenu variant whose showButtons leaves menu state 6 instead of 0.
 */
package app.player.controls;

import app.pads.ui.ButtonSprites;
import app.pads.ui.PadsBaseActivity;

public final class OptionsMenu extends MainMenu {
   public OptionsMenu(float x, float y, float width, float height, int buttonType, ButtonSprites textures, PadsBaseActivity screen) {
      super(x, y, width, height, buttonType, textures, screen);
   }

   @Override
   public final void showButtons(boolean animated) {
      super.showButtons(animated);
      // This must come after super.showButtons, which writes 0 to menuState first.
      MenuItemBase.menuState = 6;
   }
}
