/*
 * Handles the end of playback in two stages chosen by kind. Kind 0 runs when the native player
 * finishes: if it has a next track or is paused, it schedules the next one; otherwise it stops,
 * resets the next id and, when not recording, posts a kind 1 copy of itself to the main thread.
 * Kind 1 shows a play-again dialog whose yes, no and dismiss handlers share the same player,
 * activity and manager.
 */
package app.records;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.utils.DialogUtils;
import br.com.dalvelio.funkbrasil.R;

public final class PlaybackFinishRunnable implements Runnable {
    public final int kind;
    public final RecordingManager manager;
    public final SongPlayer player;
    public final Activity activity;

    public PlaybackFinishRunnable(SongPlayer player2, Activity activity2, RecordingManager recordingManager, int i) {
        this.kind = i;
        this.player = player2;
        this.activity = activity2;
        this.manager = recordingManager;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                Log.e("xxxyyy", "handlePlayerNDKFinish");
                // A paused player also goes through postAutoNext rather than being stopped.
                if (this.player.oboePlayer.hasNext() || this.player.paused) {
                    this.player.postAutoNext(this.activity, this.manager);
                    return;
                }
                this.player.oboePlayer.stop();
                this.player.nextId = 0;
                RecordingManager recordingManager = this.manager;
                if (!recordingManager.recording) {
                    int i = 1;
                    Looper looper = Looper.getMainLooper();
                    Handler handler = new Handler(looper);
                    handler.post(new PlaybackFinishRunnable(this.player, this.activity, recordingManager, i));
                    return;
                }
                return;
            default:
                String messageClean = this.activity.getResources().getString(R.string.record_play_again);
                String yes = this.activity.getResources().getString(R.string.dialog_yes);
                String no = this.activity.getResources().getString(R.string.dialog_no);
                AlertDialog dialog = new AlertDialog.Builder(this.activity, R.style.CustomDialog).create();
                dialog.setTitle(R.string.app_name);
                dialog.setMessage(messageClean);
                dialog.setIcon(R.mipmap.ic_launcher);
                dialog.setCanceledOnTouchOutside(false);
                // finished is cleared before the dialog shows; the dismiss listener checks it and,
                // while it is false, marks the player not playing and runs the deferred action.
                this.player.finished = false;
                // In AlertDialog, button -1 is the positive button and -2 the negative one.
                dialog.setButton(-1, yes, new DialogClickAction(this.player, this.activity, this.manager, 0));
                dialog.setButton(-2, no, new DialogButtonListener(1));
                dialog.setOnDismissListener(new DialogDismissListener(this.player, this.activity, 1));
                dialog.setCanceledOnTouchOutside(false);
                // Showing a dialog on a finishing activity would fail, so in that case the prompt
                // is skipped.
                if (!this.activity.isFinishing()) {
                    DialogUtils.showDialogSafely(dialog, this.activity);
                }
        }
    }
}
