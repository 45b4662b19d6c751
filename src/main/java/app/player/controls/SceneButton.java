/*
 * Handles touches for every MainMenu button. v switches on the action code given at construction,
 * checks event.a() and that the matching MainMenu field's k is above 0, then acts on the menu's
 * screen or on static state, returning true only when it acted. For buttons MainMenu builds, the
 * field tested holds the button whose action matches, so it is set by the time a touch arrives.
 */
package app.player.controls;

import android.content.Intent;

import androidx.fragment.app.c2;

import com.ralvaria.kolb_general.menu.MenuActivity;

import adState.InterstitialState;
import app.pads.ui.PadsBaseActivity;
import app.sound.loader.PadSoundManager;

public final class SceneButton extends zg.a_2 {
   public final int action;
   public final MainMenu menuScene;

   public SceneButton(MainMenu menuScene, float x, float width, float height, lh.b_2 texture, int action) {
      super(x, 0.0F, width, height, texture);
      this.action = action;
      this.menuScene = menuScene;
   }

   @Override
   public boolean v(ch.b_2 event, float localX, float localY) {
      boolean handled;
      switch(this.action) {
      // Every case returns false when event.a() is false or its button's k is 0 or less, so a
      // faded-out button ignores touches.
      case 0:
         if(event.a() && this.menuScene.scoreButton.k > 0.0F) {
            this.menuScene.screen.getClass();
            // Actions 0, 6, 7, 8 and the default case all set InterstitialState.skipNext to false.
            InterstitialState.skipNext = false;
            handled = true;
         } else {
            handled = false;
         }
         break;
      case 1:
         handled = false;
         if(event.a()) {
            tg.a_2 exit = this.menuScene.exitButton;
            if(exit.k > 0.0F && exit.a) {
               this.menuScene.screen.showRemoveAdsPrompt();
               handled = true;
            }
         }
         break;
      case 2:
         if(event.a() && this.menuScene.playButton.k > 0.0F) {
            PadsBaseActivity activity = this.menuScene.screen;
            activity.getClass();
            // Pad sounds are stopped before the menu activity is launched, and the request code
            // comes from the activity's menuLauncher.
            PadSoundManager.stopAll();
            Intent intent = new Intent(activity, MenuActivity.class);
            int requestCode = activity.menuLauncher;
            activity.launchActivityForResult(intent, requestCode);
            handled = true;
         } else {
            handled = false;
         }
         break;
      case 3:
         if(event.a() && this.menuScene.shopButton.k > 0.0F) {
            ((br.com.dalvelio.pads.MainActivity) this.menuScene.screen).markKitsTouched();
            handled = true;
         } else {
            handled = false;
         }
         break;
      case 4:
         if(event.a() && this.menuScene.rankButton.k > 0.0F) {
            this.menuScene.screen.toggleRecording();
            handled = true;
         } else {
            handled = false;
         }
         break;
      case 5:
         if(event.a() && this.menuScene.soundButton.k > 0.0F) {
            MainMenu menu = this.menuScene;
            menu.screen.getClass();
            SceneButton sound = menu.soundButton;
            // Unlike the other actions, this one does its work through a new qg.b_2 handed to the
            // sound button's m.
            qg.b_2 timer = new qg.b_2(0.0F, false, new c2(this, 29));
            sound.m(timer);
            handled = true;
         } else {
            handled = false;
         }
         break;
      case 6:
         if(event.a() && this.menuScene.infoButton.k > 0.0F) {
            PadsBaseActivity host = this.menuScene.screen;
            host.getClass();
            InterstitialState.skipNext = false;
            host.padsScreen.getClass();
            handled = true;
         } else {
            handled = false;
         }
         break;
      case 7:
      case 8:
         if(event.a() && this.menuScene.helpButton.k > 0.0F) {
            this.menuScene.screen.getClass();
            InterstitialState.skipNext = false;
            handled = true;
         } else {
            handled = false;
         }
         break;
      case 9:
         handled = false;
         if(event.a()) {
            SceneButton level = this.menuScene.levelButton;
            if(level.k > 0.0F) {
               // Only this action passes its own button to MenuItemBase.bounce.
               MenuItemBase.bounce(level);
               this.menuScene.screen.getClass();
               handled = true;
            }
         }
         break;
      // The default case covers action 10, which MainMenu gives the extra button.
      default:
         if(event.a() && this.menuScene.extraButton.k > 0.0F) {
            this.menuScene.screen.getClass();
            InterstitialState.skipNext = false;
            handled = true;
         } else {
            handled = false;
         }
      }

      return handled;
   }
}
