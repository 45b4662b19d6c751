/*
 * Chains two steps after an MP3 recording is encoded, with one Function1 class whose kind field
 * picks the step and whose untyped a and b fields carry that step's inputs. A kind-2 instance must
 * be built with a kind-1 instance as b, because it ends by calling b with the same file. Kind 1
 * moves its work to the main thread with a Handler, since Android shows dialogs only from there.
 * showSaved runs on that thread and decides between ending the session at once and showing the
 * saved dialog.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.facebook.rebound.f_2;

import java.io.File;

import app.utils.DialogUtils;
import app.pads.ui.PadsBaseActivity;
import app.records.DialogButtonListener;
import app.records.DialogClickHandler;
import app.records.DialogDismissListener;
import app.records.Mp3RecordTask;
import br.com.dalvelio.funkbrasil.R;
import br.com.dalvelio.pads.MainActivity;
import kotlin.jvm.functions.Function1;

/**
 * What happens once a recording was encoded to MP3 (the OboeRecorder hands the MP3 file to it).
 * Kind 2 (a = the recording holder, b = the kind-1 callback) runs first on the encoding thread:
 * it keeps the MP3's path in the holder, deletes the recorder's WAV (so only the MP3 is listed
 * among the recordings) and calls b. Kind 1 (a = the Mp3RecordTask, b = the pad screen) closes the
 * progress dialog and tells the user that the recording was saved, offering to open the
 * recordings; closing that dialog ends the recording session.
 */
public final class RecorderCallback implements Function1<Object, Object> {
    public final int kind;
    /**
     * The casts in invoke throw ClassCastException when a or b does not match the types its kind
     * expects.
     */
    public final Object a;
    public final Object b;

    public RecorderCallback(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public Object invoke(Object result) {
        switch (kind) {
            case 2: {
                f_2 holder = (f_2) a;
                File mp3 = (File) result;
                holder.e = mp3.getAbsolutePath();
                new app.kit.DispatchRunnable(holder.c, 12).run();
                ((RecorderCallback) b).invoke(mp3);
                break;
            }
            case 1: {
                final Mp3RecordTask task = (Mp3RecordTask) a;
                final PadsBaseActivity activity = (PadsBaseActivity) b;
                // Only the file name is read here on the calling thread, so just that string
                // crosses to the main thread.
                final String name = ((File) result).getName();
                new Handler(Looper.getMainLooper()).post(() -> showSaved(task, activity, name));
                break;
            }
            // A kind other than 1 or 2 does nothing and still returns Unit.
            default:
                break;
        }
        // A Java implementation of Kotlin's Function1 must return a value, and Unit stands for
        // none.
        return kotlin.Unit.INSTANCE;
    }

    private static void showSaved(Mp3RecordTask task, PadsBaseActivity activity, String name) {
        ProgressDialog progress = task.manager.progressDialog;
        // Only a dialog still on screen is dismissed, and a failure while dismissing it is
        // swallowed so that the saved message still follows.
        if (progress != null && progress.isShowing()) {
            try {
                progress.dismiss();
            } catch (Exception ignored) {
            }
        }
        // A finishing screen gets no dialog, so the dismiss listener that would end the session is
        // never attached, and the session is ended here instead.
        if (activity.isFinishing()) {
            // On this path the screen must be a MainActivity, or the cast throws.
            task.manager.finishRecording((MainActivity) activity);
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.CustomDialog).create();
        dialog.setTitle(R.string.app_name);
        dialog.setIcon(R.mipmap.ic_launcher);
        dialog.setMessage(activity.getString(R.string.record_saved, name));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.record_open),
                new DialogClickHandler(0, task, activity));
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.dialog_ok),
                new DialogButtonListener(0));
        dialog.setOnDismissListener(new DialogDismissListener(task, activity, 0));
        DialogUtils.showDialogSafely(dialog, activity);
    }
}
