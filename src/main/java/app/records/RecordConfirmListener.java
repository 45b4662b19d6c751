/*
 * On a confirming click, closes the dialog and starts a new thread that runs the recording action
 * for the given fragment, adapter and position.
 */
package app.records;

import android.content.DialogInterface;

public final class RecordConfirmListener implements DialogInterface.OnClickListener {
    /**
     * position is the adapter row the action applies to.
     */
    public final int position;
    public final RecordsFragment dialogInput;
    public final RecordListAdapter adapter;

    public RecordConfirmListener(RecordsFragment owner,
                                 RecordListAdapter adapter,
                                 int position) {
        this.dialogInput = owner;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new Thread(new RecordingActionTask(this.dialogInput, this.adapter, this.position)).start();
    }
}
