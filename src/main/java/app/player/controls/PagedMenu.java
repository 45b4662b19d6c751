/*
 * Lays out a previous arrow, an indicator and a next arrow on a grid of five equal columns. It
 * passes itself to both arrows so NavButton can read their fields and the screen.
 */
package app.player.controls;

import app.pads.ui.ButtonSprites;
import app.pads.ui.PadsBaseActivity;

public final class PagedMenu extends MenuItemBase {
   public final zg.a_2 indicator;
   public final NavButton nextButton;
   public final NavButton prevButton;
   public final PadsBaseActivity screen;

   public PagedMenu(float x, float y, float width, float height, ButtonSprites textures, PadsBaseActivity screen) {
      super(x, y, width, height);
      this.screen = screen;
      // Each column is a fifth of the width, so a width of 500 gives columns of 100.
      float BUTTON_WIDTH = width / 5.0F;
      this.o(1.0F, 1.0F, 1.0F, 0.0F);
      this.prevButton = new NavButton(this, BUTTON_WIDTH * 0.0F, BUTTON_WIDTH * 1.0F, H * 1.0F, textures.prevTexture, 0);
      this.prevButton.D = true;
      this.b(this.prevButton);
      // The indicator and nextButton both start one column in and span one column, so they
      // overlap. The indicator starts with k at 0.
      this.indicator = new zg.a_2(BUTTON_WIDTH * 1.0F * 1.0F, 0.0F, BUTTON_WIDTH * 1.0F, H * 1.0F, textures.rankTexture);
      this.indicator.k = 0.0F;
      this.nextButton = new NavButton(this, BUTTON_WIDTH * 1.0F * 1.0F, BUTTON_WIDTH * 1.0F, H * 1.0F, textures.rankTexture, 1);
      this.nextButton.D = true;
      this.b(this.indicator);
      this.b(this.nextButton);
   }
}
