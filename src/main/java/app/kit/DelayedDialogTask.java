/*
 * Closes LoadKitTask's progress dialog in two steps. Action 0 may run on any thread and reposts
 * itself as action 1 onto the activity's UI thread. Action 1 calls progressDialog.dismiss().
 */
package app.kit;

public final class DelayedDialogTask implements Runnable {
    public final int action;
    public final LoadKitTask owner;

    public DelayedDialogTask(LoadKitTask loadKitTask, int i) {
        this.action = i;
        this.owner = loadKitTask;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                LoadKitTask loadKitTask = this.owner;
                loadKitTask.activity.runOnUiThread(new DelayedDialogTask(loadKitTask, 1));
                return;
            default:
                this.owner.activity.progressDialog.dismiss();
                return;
        }
    }
}
