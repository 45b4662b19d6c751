package recording;

import android.content.Context;

import app.pads.ui.PadsBaseActivity;
import app.records.SongPlayer;

/**
 * The pad screen's view of the song that plays under the pads: {@link SongPlayer} does the work.
 */
public final class RecordingPlayer {
    private static final RecordingPlayer instance = new RecordingPlayer();

    private RecordingPlayer() {
    }

    public static RecordingPlayer getInstance() {
        return instance;
    }

    /** Stops the song (a no-op when none plays). */
    public void release(Context context) {
        SongPlayer.getInstance().stopPlayback((PadsBaseActivity) context);
    }
}
