/*
 * Builds a horizontal row of SceneButtons chosen by a menu type code, then fades those buttons in
 * or out as a set. The constructor picks an ordered list of button ids and creates one SceneButton
 * per id at successive slots. Each button is stored in its matching field and passed to b. Fields
 * for ids absent from the chosen list stay null, which hideButtons and showButtons tolerate
 * because MenuItemBase skips null items. Each SceneButton keeps this menu and reads its fields and
 * screen when touched.
 */
package app.player.controls;

import app.pads.ui.ButtonSprites;
import app.pads.ui.PadsBaseActivity;

public class MainMenu extends MenuItemBase {
   public SceneButton exitButton;
   public SceneButton infoButton;
   public SceneButton playButton;
   public SceneButton levelButton;
   /**
    * Ids 4 and 8 both store into this field, and no layout list contains both, so at most one of
    * them fills it.
    */
   public zg.a_2 helpButton;
   public SceneButton scoreButton;
   public SceneButton extraButton;
   public SceneButton shopButton;
   public SceneButton rankButton;
   public SceneButton soundButton;
   public final float buttonSpacing;
   public final PadsBaseActivity screen;
   public final ButtonSprites textures;

   public MainMenu(float x, float y, float width, float height, int buttonType, ButtonSprites textures, PadsBaseActivity screen) {
      super(x, y, width, height);
      this.screen = screen;
      // The row has six equal slots, matching the longest layout list; with width 600 each slot is
      // 100 wide and the sixth button sits at x 500.
      this.buttonSpacing = width / 6.0F;
      this.textures = textures;
      this.o(1.0F, 1.0F, 1.0F, 0.0F);
      // Which buttons to lay out, left to right, for each menu type
      int[] buttons = new int[]{0};
      switch(buttonType) {
      case 0:
         buttons = new int[]{0, 3, 4, 1, 2, 10};
         break;
      case 1:
         buttons = new int[]{0, 5, 6, 1, 2, 10};
         break;
      // Types 1 and 2 produce the same list.
      case 2:
         buttons = new int[]{0, 5, 6, 1, 2, 10};
         break;
      case 3:
         buttons = new int[]{0, 7, 1, 2, 10};
         break;
      case 4:
         buttons = new int[]{0, 3, 1, 2, 10};
         break;
      case 5:
         buttons = new int[]{0, 1, 2, 10};
         break;
      case 6:
         buttons = new int[]{0, 8, 1, 2, 10};
         break;
      case 7:
         buttons = new int[]{0, 9, 1, 2, 10};
         break;
      case 8:
         buttons = new int[]{0, 4, 1, 2, 10};
      }

      // Position in the list, not the id, sets x: for type 3, {0, 7, 1, 2, 10} with spacing 100
      // puts play at 0, extra at 100, shop at 200, rank at 300 and exit at 400.
      for(int i = 0; i < buttons.length; ++i) {
         int button = buttons[i];
         ButtonSprites texture = textures;
         switch(button) {
         case 0:
            // The last constructor argument is the action code that SceneButton.v switches on, and
            // it differs from the id: id 0 gets action 2, id 1 gets 3, id 10 gets 1.
            this.playButton = new SceneButton(this, this.buttonSpacing * (float)i, this.buttonSpacing, H * 1.0F, texture.playTexture, 2);
            this.playButton.D = true;
            this.b(this.playButton);
            break;
         case 1:
            this.shopButton = new SceneButton(this, this.buttonSpacing * (float)i, this.buttonSpacing, H * 1.0F, texture.shopTexture, 3);
            this.shopButton.D = true;
            this.b(this.shopButton);
            break;
         case 2:
            this.rankButton = new SceneButton(this, this.buttonSpacing * (float)i, this.buttonSpacing, H * 1.0F, texture.rankTexture, 4);
            this.rankButton.D = true;
            this.b(this.rankButton);
            break;
         case 3:
            this.soundButton = new SceneButton(this, this.buttonSpacing * (float)i, this.buttonSpacing, H * 1.0F, texture.soundTexture, 5);
            this.soundButton.D = true;
            this.b(this.soundButton);
            break;
         case 4:
            // Ids 4 and 8 give helpButton action 7 or 8, and SceneButton handles those two actions
            // in one case.
            this.helpButton = new SceneButton(this, this.buttonSpacing * (float)i, this.buttonSpacing, H * 1.0F, texture.helpTexture, 7);
            this.helpButton.D = true;
            this.b(this.helpButton);
            break;
         case 5:
            this.infoButton = new SceneButton(this, this.buttonSpacing * (float)i, this.buttonSpacing, H * 1.0F, texture.infoTexture, 6);
            this.infoButton.D = true;
            this.b(this.infoButton);
            break;
         case 6:
            this.scoreButton = new SceneButton(this, this.buttonSpacing * (float)i, this.buttonSpacing, H * 1.0F, texture.scoreTexture, 0);
            this.scoreButton.D = true;
            this.b(this.scoreButton);
            break;
         case 7:
            this.extraButton = new SceneButton(this, this.buttonSpacing * (float)i, this.buttonSpacing, H * 1.0F, texture.extraTexture, 10);
            this.extraButton.D = true;
            this.b(this.extraButton);
            break;
         case 8:
            this.helpButton = new SceneButton(this, this.buttonSpacing * (float)i, this.buttonSpacing, H * 1.0F, texture.helpAltTexture, 8);
            this.helpButton.D = true;
            this.b(this.helpButton);
            break;
         case 9:
            this.levelButton = new SceneButton(this, this.buttonSpacing * (float)i, this.buttonSpacing, H * 1.0F, texture.levelTexture, 9);
            this.levelButton.D = true;
            this.b(this.levelButton);
            break;
         case 10:
            this.exitButton = new SceneButton(this, this.buttonSpacing * (float)i, this.buttonSpacing, H * 1.0F, texture.exitTexture, 1);
            this.exitButton.D = true;
            this.b(this.exitButton);
         }
      }

   }

   /**
    * soundButton gets c and q(0) before the fades; then all ten fields go to hideItem, which
    * passes over the null ones.
    */
   public final void hideButtons(boolean animated) {
      if(this.soundButton != null) {
         this.soundButton.c();
         this.soundButton.q(0.0F);
      }

      MenuItemBase.hideItem(this.playButton, animated);
      MenuItemBase.hideItem(this.soundButton, animated);
      MenuItemBase.hideItem(this.helpButton, animated);
      MenuItemBase.hideItem(this.infoButton, animated);
      MenuItemBase.hideItem(this.scoreButton, animated);
      MenuItemBase.hideItem(this.extraButton, animated);
      MenuItemBase.hideItem(this.rankButton, animated);
      MenuItemBase.hideItem(this.shopButton, animated);
      MenuItemBase.hideItem(this.levelButton, animated);
      MenuItemBase.hideItem(this.exitButton, animated);
   }

   /**
    * menuState is written before anything else, so a subclass that sets its own code after calling
    * this method keeps that code.
    */
   public void showButtons(boolean animated) {
      menuState = 0;
      SceneButton sound = this.soundButton;
      if(sound != null) {
         sound.c();
         sound.q(0.0F);
      }

      // The two branches are equivalent: each hands showItem the value of animated for every
      // button.
      if(animated) {
         MenuItemBase.showItem(this.playButton, true);
         MenuItemBase.showItem(this.soundButton, true);
         MenuItemBase.showItem(this.helpButton, true);
         MenuItemBase.showItem(this.infoButton, true);
         MenuItemBase.showItem(this.scoreButton, true);
         MenuItemBase.showItem(this.extraButton, true);
         MenuItemBase.showItem(this.rankButton, true);
         MenuItemBase.showItem(this.shopButton, true);
         MenuItemBase.showItem(this.levelButton, true);
         MenuItemBase.showItem(this.exitButton, true);
      } else {
         MenuItemBase.showItem(this.playButton, animated);
         MenuItemBase.showItem(this.soundButton, animated);
         MenuItemBase.showItem(this.helpButton, animated);
         MenuItemBase.showItem(this.infoButton, animated);
         MenuItemBase.showItem(this.scoreButton, animated);
         MenuItemBase.showItem(this.extraButton, animated);
         MenuItemBase.showItem(this.rankButton, animated);
         MenuItemBase.showItem(this.shopButton, animated);
         MenuItemBase.showItem(this.levelButton, animated);
         MenuItemBase.showItem(this.exitButton, animated);
      }
   }
}
