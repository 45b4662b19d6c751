/*
 * Receives activity results for RecordActivity, and mode fixes the type of the result. Mode 0 gets
 * a Boolean and, when it is true, starts song loading on a new thread. Modes 1 and 2 get an
 * ActivityResult and close the activity only when the result code matches.
 */
package app.records;

import com.ralvaria.kolb_general.records.RecordActivity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class RecordResultCallback implements ActivityResultCallback<Object> {
    public final RecordActivity activity;
    public final int mode;

    public RecordResultCallback(RecordActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object data) {
        RecordActivity activity = this.activity;
        switch (mode) {
            case 0 -> {
                Boolean bool = (Boolean) data;
                if (bool) {
                    (new Thread(new RecordingTask(activity, 0))).start();
                }
            }
            case 1 -> {
                ActivityResult result = (ActivityResult) data;
                // Code 1000 is passed up as 1003; any other code leaves the activity open.
                if (result.getResultCode() == 1000) {
                    activity.setResult(1003);
                    activity.finish();
                }
            }
            default -> {
                ActivityResult result = (ActivityResult) data;
                // Code 1005 is passed up unchanged.
                if (result.getResultCode() == 1005) {
                    activity.setResult(1005);
                    activity.finish();
                }
            }
        }
    }
}
