/*
 * Reacts to a dialog closing in one of two ways picked by kind. Kind 0 takes target as a recording
 * task and tells its manager to finish recording for the main activity. Any other kind takes
 * target as a song player and, unless playback has finished, marks it not playing and runs a
 * deferred action through the interstitial helper.
 */
package app.records;

import android.app.Activity;
import android.content.DialogInterface;

import adState.InterstitialState;
import ads.DeferredAction;
import br.com.dalvelio.pads.MainActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Activity activity;
    public final Object target;

    public DialogDismissListener(Object target, Activity activity, int i){
        this.kind = i;
        this.target = target;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                Mp3RecordTask mp3RecordTask = (Mp3RecordTask) this.target;
                // The cast means a kind 0 listener must be built with a MainActivity.
                MainActivity mainActivity = (MainActivity) this.activity;
                mp3RecordTask.manager.finishRecording(mainActivity);
                break;
            default:
                SongPlayer songPlayer = (SongPlayer) this.target;
                if (!songPlayer.finished) {
                    songPlayer.playing = false;
                    InterstitialState.runWithInterstitial(this.activity, new DeferredAction(songPlayer, this.activity));
                }
        }
    }
}
