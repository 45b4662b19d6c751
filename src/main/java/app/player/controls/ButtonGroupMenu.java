/*
 * Groups up to five externally assigned touch listeners under one menu item and shows or hides
 * them together, recording code 5 in the shared MenuItemBase.menuState.
 */
package app.player.controls;

import app.pads.ui.PadsBaseActivity;

public final class ButtonGroupMenu extends MenuItemBase {
   public ButtonTouchListener firstButton;
   public ButtonTouchListener secondButton;
   public ButtonTouchListener thirdButton;
   public ButtonTouchListener fourthButton;
   public ButtonTouchListener fifthButton;
   public PadsBaseActivity screen;

   public ButtonGroupMenu(float x, float y, float width, float height) {
      super(x, y, width, height);
   }

   /**
    * Fields never assigned stay null and showItem skips them, so any subset of the five may be set
    * before this is called.
    */
   public final void showButtons(boolean b) {
      menuState = 5;
      showItem(this.firstButton, b);
      showItem(this.secondButton, b);
      showItem(this.thirdButton, b);
      showItem(this.fourthButton, b);
      showItem(this.fifthButton, b);
   }
}
