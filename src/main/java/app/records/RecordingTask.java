/*
 * Two-step setup for the record screen. Mode 0 runs off the UI thread: it loads device songs once,
 * refreshes the list, then posts mode 1 to the UI thread. Mode 1 configures and prepares the
 * recorder. Exceptions in either step are swallowed.
 */
package app.records;

import com.ralvaria.kolb_general.records.RecordActivity;

public final class RecordingTask implements Runnable {
    public final RecordActivity activity;
    public final int mode;

    public RecordingTask(RecordActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final void run() {
        int mode = this.mode;
        RecordActivity activity = this.activity;
        switch (mode) {
            case 0:
                try {
                    // SongPlayer.loaded stays false after a failed load, so a later run tries
                    // again.
                    if (!SongPlayer.getInstance().loaded) {
                        SongPlayer.getInstance().loadSongs(activity);
                    }

                    if (activity.recorder != null) {
                        activity.refreshList();
                        activity.runOnUiThread(new RecordingTask(activity, 1));
                    }
                } catch (Exception e) {
                }
                break;
            default:
                // Offset and length are copied before prepare, so the recorder is prepared with
                // the activity's current values.
                try {
                    (activity.recorder).offset = activity.offset;
                    (activity.recorder).length = activity.length;
                    (activity.recorder).prepare(RecordActivity.TAG);
                } catch (Exception e) {
                }
                break;
        }

    }
}
