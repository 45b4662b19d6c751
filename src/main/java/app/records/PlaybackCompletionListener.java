/*
 * When the media player finishes, resets the song player's next id and, unless a recording is in
 * progress, posts the play-again prompt.
 */
package app.records;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final Activity activity;
    public final SongPlayer player;
    public final RecordingManager manager;

    public PlaybackCompletionListener(SongPlayer player, RecordingManager recordingManager, Activity activity) {
        this.player = player;
        this.manager = recordingManager;
        this.activity = activity;
    }

    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.player.nextId = 0;
        RecordingManager recordingManager = manager;
        if (recordingManager.recording) {
            return;
        }
        Looper looper = Looper.getMainLooper();
        // Kind 1 of PlaybackFinishRunnable builds the play-again dialog, and posting it keeps that
        // UI work on the main thread.
        new Handler(looper).post(new PlaybackFinishRunnable(this.player, this.activity, recordingManager, 1));
    }
}
