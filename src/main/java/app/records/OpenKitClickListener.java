/*
 * Click handler whose mode picks the action. Modes 0 and 1 both post a RecordingActionTask for the
 * row index to the main thread. Any other mode makes the index the current kit and closes the kit
 * picker.
 */
package app.records;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import br.com.dalvelio.pads.OpenKitActivity;

import storage.KitManager;

public final class OpenKitClickListener implements View.OnClickListener {
    public final Object owner;
    public final int index;
    public final int mode;

    public OpenKitClickListener(Object owner, int index, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.index = index;
    }

    public final void onClick(View v) {
        int index = this.index;
        Object owner = this.owner;
        switch (mode) {
            case 0 -> {
                // Posting to the main looper runs the task after this click returns. The adapter's
                // listener must be a RecordsFragment, or the cast throws.
                RecordListAdapter adapter = (RecordListAdapter) owner;
                (new Handler(Looper.getMainLooper())).post(new RecordingActionTask(adapter, index, (RecordsFragment) adapter.getListener()));
            }
            case 1 -> {
                RecordListAdapter adapter = (RecordListAdapter) owner;
                (new Handler(Looper.getMainLooper())).post(new RecordingActionTask(adapter, index, (RecordsFragment) adapter.getListener()));
            }
            default -> {
                OpenKitActivity activity = (OpenKitActivity) owner;
                // The current kit is set before the activity finishes with result 1001, so the
                // caller sees the new selection when it handles the result.
                KitManager.getInstance(activity).setCurrent(index);
                activity.setResult(1001);
                activity.finish();
            }
        }
    }
}
