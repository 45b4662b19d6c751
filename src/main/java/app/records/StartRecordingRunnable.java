/*
 * Starts MP3 generation when run, after the delay set by RecordingManager.requestStop, by
 * executing a new Mp3RecordTask for the manager. The base activity fills both activity parameters,
 * and the main activity is passed alongside them.
 */
package app.records;

import app.pads.ui.PadsBaseActivity;
import br.com.dalvelio.pads.MainActivity;

public final class StartRecordingRunnable implements Runnable {
    public final RecordingManager manager;
    public final PadsBaseActivity baseActivity;
    public final MainActivity activity;

    public StartRecordingRunnable(RecordingManager recordingManager, PadsBaseActivity padsBaseActivity, MainActivity mainActivity) {
        this.manager = recordingManager;
        this.baseActivity = padsBaseActivity;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        RecordingManager recordingManager = this.manager;
        PadsBaseActivity activity = this.baseActivity;
        new Mp3RecordTask(recordingManager, activity, this.activity, activity).execute(new Void[0]);
    }
}
