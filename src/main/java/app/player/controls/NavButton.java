/*
 * Handles touches for PagedMenu's two arrows. Action 0 calls the screen's
 * showInterstitialIfAvailable and any other action calls toggleRecording, each only when event.a()
 * is true and that arrow's k is above 0.
 */
package app.player.controls;

public final class NavButton extends zg.a_2 {
   public final int action;
   public final PagedMenu navMenu;

   public NavButton(PagedMenu navMenu, float x, float width, float height, lh.b_2 texture, int action) {
      super(x, 0.0F, width, height, texture);
      this.action = action;
      this.navMenu = navMenu;
   }

   @Override
   public boolean v(ch.b_2 event, float localX, float localY) {
      boolean handled;
      switch(this.action) {
      case 0:
         // Each branch tests the menu's prevButton or nextButton field rather than this instance,
         // so the check follows whichever arrow matches the action.
         if(event.a() && this.navMenu.prevButton.k > 0.0F) {
            this.navMenu.screen.showInterstitialIfAvailable();
            handled = true;
         } else {
            handled = false;
         }
         break;
      default:
         if(event.a() && this.navMenu.nextButton.k > 0.0F) {
            this.navMenu.screen.toggleRecording();
            handled = true;
         } else {
            handled = false;
         }
      }

      return handled;
   }
}
