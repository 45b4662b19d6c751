package androidx.fragment.app;

import android.app.ProgressDialog;

import app.utils.DialogUtils;
import app.pads.ui.PadsBaseActivity;
import app.records.Mp3RecordTask;
import br.com.dalvelio.funkbrasil.R;

/**
 * App code that R8 placed in the AndroidX fragment package (it is not AndroidX code). Kind 25:
 * the progress dialog shown while a recording is encoded to MP3 (a = the Mp3RecordTask, b = the
 * screen it shows on); it is kept as the recording manager's progressDialog, which closes it.
 */
public final class n_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public n_2(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // Kind 25 needs a to be an Mp3RecordTask and b a PadsBaseActivity, or the casts throw
            // ClassCastException; every other kind does nothing.
            case 25: {
                Mp3RecordTask task = (Mp3RecordTask) a;
                PadsBaseActivity activity = (PadsBaseActivity) b;
                ProgressDialog dialog = new ProgressDialog(activity, R.style.CustomDialog);
                dialog.setTitle(R.string.app_name);
                dialog.setMessage(activity.getString(R.string.record_generating_mp3));
                dialog.setIndeterminate(true);
                // Neither the back key nor a tap outside closes the dialog, so only code can
                // dismiss it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                // The dialog is stored before it is shown, so the manager already holds it when it
                // appears.
                task.manager.progressDialog = dialog;
                DialogUtils.showDialogSafely(dialog, activity);
                break;
            }
            default:
                break;
        }
    }
}
