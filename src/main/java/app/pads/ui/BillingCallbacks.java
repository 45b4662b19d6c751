/*
 * Handles results passed to a single callback method. The type fixed at construction and the
 * integer result code in the argument's a field together choose what the owning activity does.
 * Type 0 opens preferences or the remove-ads prompt, and type 1 acknowledges one of four billing
 * offers. Type 2 starts song, loop or lesson playback or a delayed startup task. Any other type
 * handles lesson results, the record screen and the prompt again. Codes that no branch names pass
 * through with no effect.
 */
package app.pads.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import billing.BillingManager;

import br.com.dalvelio.pads.MainActivity;
import br.com.dalvelio.pads.PreferencesActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import loops.LoopItem;

import app.records.SongItem;
import app.records.SongPlayer;

import util.AdClickHelper;

/**
 * type selects the branch in b, and owner is the activity that branch acts on.
 */
public final class BillingCallbacks implements f.b_2 {
    public final int type;
    public final PadsBaseActivity owner;

    public BillingCallbacks(PadsBaseActivity padsBaseActivity, int type) {
        this.type = type;
        this.owner = padsBaseActivity;
    }

    /**
     * The argument is cast to f.a_2 without a check, so any other object throws
     * ClassCastException. Where its b field is read, it is used as an Intent that may be null.
     */
    @Override
    public void b(Object obj) {
        int type = this.type;
        f.a_2 offerResult = (f.a_2) obj;
        switch (type) {
            case 0:
                PadsBaseActivity padsBaseActivity = this.owner;
                // getClass() makes a null owner throw NullPointerException before any result code
                // is read.
                padsBaseActivity.getClass();
                int resultCode = offerResult.a;
                if (resultCode == 1000) {
                    // The owner must be a MainActivity here, or the cast throws.
                    MainActivity mainActivity = (MainActivity) padsBaseActivity;
                    mainActivity.launchActivity(new Intent(mainActivity.getBaseContext(), PreferencesActivity.class));
                    break;
                } else if (resultCode == 1001) {
                    padsBaseActivity.showRemoveAdsPrompt();
                    break;
                }
                break;
            case 1:
                PadsBaseActivity padsBaseActivity2 = this.owner;
                padsBaseActivity2.getClass();
                int resultCode2 = offerResult.a;
                if (resultCode2 == 1000) {
                    // Codes 1000, 2000, 3000 and 4000 each acknowledge their own offer token, and
                    // nothing happens while billingManager is null. For example, 3000 acknowledges
                    // the token from getPm2OfferToken.
                    BillingManager billingManager = padsBaseActivity2.billingManager;
                    if (billingManager != null) {
                        billingManager.acknowledgeOffer(billingManager.getNewMonthOfferToken());
                    }
                }
                if (resultCode2 == 2000) {
                    BillingManager billingManager2 = padsBaseActivity2.billingManager;
                    if (billingManager2 != null) {
                        billingManager2.acknowledgeOffer(billingManager2.getPm3OfferToken());
                    }
                }
                if (resultCode2 == 3000) {
                    BillingManager billingManager3 = padsBaseActivity2.billingManager;
                    if (billingManager3 != null) {
                        billingManager3.acknowledgeOffer(billingManager3.getPm2OfferToken());
                    }
                }
                if (resultCode2 == 4000) {
                    BillingManager billingManager4 = padsBaseActivity2.billingManager;
                    if (billingManager4 != null) {
                        billingManager4.acknowledgeOffer(billingManager4.getPromoOfferToken());
                    }
                    break;
                }
                break;
            case 2:
                PadsBaseActivity padsBaseActivity3 = this.owner;
                padsBaseActivity3.getClass();
                Log.d("downloadLoop", "onCreateAllResultLauchers: 1");
                int resultCode3 = offerResult.a;
                Intent intent = offerResult.b;
                // Codes 1000, 1009 and 1004 need a non-null Intent and do nothing without one;
                // 1003 and 1005 never read it.
                if (resultCode3 != 1000) {
                    if (resultCode3 != 1009) {
                        if (resultCode3 != 1004) {
                            if (resultCode3 != 1003) {
                                if (resultCode3 == 1005) {
                                    padsBaseActivity3.showRemoveAdsPrompt();
                                    break;
                                }
                            } else if (AppSettings.get(padsBaseActivity3).isPremium()) {
                                if (AdClickHelper.enabled) {
                                    // The same Bundle is reused, so the cool_action event is
                                    // logged with both the play_metronome and cool_action keys.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("play_metronome", "play_metronome");
                                    FirebaseAnalytics.getInstance(padsBaseActivity3).a(bundle, "play_metronome");
                                    Log.e("XXX", "play_metronome");
                                    bundle.putString("cool_action", "cool_action");
                                    FirebaseAnalytics.getInstance(padsBaseActivity3).a(bundle, "cool_action");
                                }
                                new Handler().postDelayed(new StartupTask(padsBaseActivity3, 0), 700L);
                                break;
                            } else {
                                padsBaseActivity3.showRemoveAdsPrompt();
                                break;
                            }
                        } else if (intent != null) {
                            // isInternal chooses which player is cleared: true clears the second,
                            // and false or absent clears the first.
                            if (intent.getBooleanExtra("isInternal", false)) {
                                Bundle extras = intent.getExtras();
                                extras.getParcelableArrayList("RESULT_PLAY_LESSON_NOTES_EXTRA");
                                extras.getString("RESULT_PLAY_LESSON_EXTRA", "");
                                padsBaseActivity3.clearPlayerSecond();
                                break;
                            } else {
                                intent.getStringExtra("RESULT_PLAY_LESSON_EXTRA");
                                padsBaseActivity3.clearPlayerFirst();
                                break;
                            }
                        }
                    } else if (intent != null) {
                        LoopItem loopItem = (LoopItem)
                                intent.getSerializableExtra("RESULT_PLAY_LOOP_EXTRA");
                        // The loop work runs on a new thread, so this callback returns without
                        // waiting for it.
                        new Thread(new LoopTask(padsBaseActivity3, loopItem, 0)).start();
                        break;
                    }
                } else if (intent != null) {
                    SongItem songItem = (SongItem)
                            intent.getSerializableExtra("RESULT_PLAY_SONG_EXTRA");
                    // playing is set before the UI task runs, so the SongPlaybackTask of type 0
                    // starts with the player already marked as playing.
                    SongPlayer.getInstance().playing = true;
                    padsBaseActivity3.runOnUi(new SongPlaybackTask(padsBaseActivity3, songItem, 0));
                    break;
                }
                break;
            default:
                PadsBaseActivity padsBaseActivity4 = this.owner;
                padsBaseActivity4.getClass();
                int resultCode4 = offerResult.a;
                Intent intent2 = offerResult.b;
                // Code 1004 repeats the lesson handling of type 2. Other codes are tested one
                // after another: 1001 opens the record screen and 1002 shows the prompt.
                if (resultCode4 == 1004) {
                    if (intent2 != null) {
                        if (intent2.getBooleanExtra("isInternal", false)) {
                            Bundle extras = intent2.getExtras();
                            extras.getParcelableArrayList("RESULT_PLAY_LESSON_NOTES_EXTRA");
                            extras.getString("RESULT_PLAY_LESSON_EXTRA", "");
                            padsBaseActivity4.clearPlayerSecond();
                            break;
                        } else {
                            intent2.getStringExtra("RESULT_PLAY_LESSON_EXTRA");
                            padsBaseActivity4.clearPlayerFirst();
                            break;
                        }
                    }
                } else {
                    if (resultCode4 == 1001) {
                        padsBaseActivity4.openRecordScreen();
                    }
                    if (offerResult.a == 1002) {
                        padsBaseActivity4.showRemoveAdsPrompt();
                    }
                    return;
                }
                break;
        }
    }
}
