package recording;

import app.pads.ui.PadsBaseActivity;
import app.records.RecordingManager;

/**
 * The pad screen's view of the recording session: {@link RecordingManager} does the work, this
 * class gives it the names the pad screen calls it by.
 */
public final class Recorder {
    private static final Recorder instance = new Recorder();

    private Recorder() {
    }

    public static Recorder getInstance() {
        return instance;
    }

    public boolean isRecording() {
        return RecordingManager.getInstance().recording;
    }

    /**
     * Stops a running recording (see {@link RecordingManager#requestStop}); true if one was
     * running. With cancel set no MP3 is made.
     */
    public boolean stop(PadsBaseActivity activity, PadsBaseActivity listener, boolean cancel) {
        return RecordingManager.getInstance().requestStop(activity, listener, cancel);
    }
}
