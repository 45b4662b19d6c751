/*
 * Base for menu panels, holding one process-wide menuState code and static helpers that act on
 * arbitrary items. addToStage, hideItem and showItem skip null, so callers may pass fields that
 * were never created.
 */
package app.player.controls;

public abstract class MenuItemBase extends vg.b_2 {
   /**
    * This field is static, so every menu shares it, and each show method overwrites it: MainMenu
    * 0, SliderMenu 3, ButtonGroupMenu 5, OptionsMenu 6.
    */
   public static int menuState = 0;

   public MenuItemBase(float x, float y, float width, float height) {
      super(x, y, width, height);
   }

   public static void addToStage(zg.a_2 b, wg.a_2 layer) {
      if(b != null) {
         layer.t(b);
      }

   }

   // Short stretch and release of the item's scale
   public static void bounce(zg.a_2 bouncer) {
      // The second ug.f_2 swaps the first's 1.0 and 1.4 arguments, and ug.g_2 receives the two in
      // that order.
      ug.f_2 yScale1 = new ug.f_2(0.16666667F, 1.0F, 1.4F);
      ug.f_2 yScale2 = new ug.f_2(0.16666667F, 1.4F, 1.0F);
      ug.g_2 bounce = new ug.g_2(yScale1, yScale2);
      bouncer.l(bounce);
   }

   public static void hideItem(tg.a_2 n, boolean animated) {
      if(n != null) {
         n.c();
         if(animated) {
            ug.a_2 alphaFrom = new ug.a_2(0.5F, 1.0F, 0.0F);
            n.l(alphaFrom);
         } else {
            // Setting k straight to 0 makes the k > 0 checks in SceneButton and NavButton reject
            // touches at once. The animated path uses showItem's ug.a_2 arguments with 1.0 and 0.0
            // swapped.
            n.k = 0.0F;
         }
      }

   }

   public static void showItem(tg.a_2 n, boolean animated) {
      if(n != null) {
         n.c();
         if(animated) {
            ug.a_2 alphaFrom = new ug.a_2(0.5F, 0.0F, 1.0F);
            n.l(alphaFrom);
         } else {
            n.k = 1.0F;
         }
      }

   }

   // Repeats a combined scale and alpha pulse on the item
   public static void wobble(zg.a_2 wobbler) {
      wobbler.c();
      ug.f_2 scale1 = new ug.f_2(1.1F, 1.0F, 2.2F);
      ug.a_2 alpha1 = new ug.a_2(1.1F, 1.0F, 0.1F);
      ug.e_2 grow = new ug.e_2(scale1, alpha1);
      ug.d_2 wobble = new ug.d_2(grow);
      wobbler.l(wobble);
   }
}
