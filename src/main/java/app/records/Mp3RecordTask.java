/*
 * Turns a finished recording into an MP3 off the main thread. The constructor posts a main-thread
 * step for the two activities. doInBackground then makes sure the records folder exists and asks
 * the manager's recorder to generate the MP3, which reports through a chained recorder callback.
 * If generation throws, the error is logged, the manager's recording flag is cleared and its
 * progress dialog is dismissed.
 */
package app.records;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.callbacks.RecorderCallback;
import app.pads.ui.PadsBaseActivity;
import app.util.ZipExtractor;
import br.com.dalvelio.pads.MainActivity;

import ralvaria.com.kolbaudiolib.recorder.core.OboeRecorder;

public final class Mp3RecordTask extends AsyncTask {
    public static final int mode = 0;
    public final PadsBaseActivity activity;
    public final RecordingManager manager;

    public Mp3RecordTask(RecordingManager manager, PadsBaseActivity activity, MainActivity mainActivity, PadsBaseActivity baseActivity) {
        this.manager = manager;
        this.activity = baseActivity;
        new Handler(Looper.getMainLooper()).post(new androidx.fragment.app.n_2(this, activity, mainActivity, 25));
    }

    public final void onPreExecute() {
    }

    public final Object doInBackground(Object[] voids) {
        Void[] voidArr = (Void[]) voids;
        PadsBaseActivity activity = this.activity;
        // mkdirs returns false when the folder already exists, and that result is ignored, so
        // repeated runs do no harm.
        new ZipExtractor(activity).getRecordsDir().mkdirs();
        RecordingManager recordingManager = this.manager;
        com.facebook.rebound.f_2 recorderHolder = recordingManager.recorderHolder;
        RecorderCallback callback = new RecorderCallback(1, this, activity);
        recorderHolder.getClass();
        try {
            ((OboeRecorder) recorderHolder.c).generateMp3((PadsBaseActivity) recorderHolder.b, new RecorderCallback(2, recorderHolder, callback));
        } catch (Exception e3) {
            Log.e("erro_ao_gravar", "finishMp3Generator: " + e3.getMessage());
            e3.printStackTrace();
            recordingManager.recording = false;
            // A null or already closed progress dialog can throw here; that is ignored so the
            // failure path still returns null.
            try {
                ProgressDialog progressDialog = recordingManager.progressDialog;
                progressDialog.dismiss();
            } catch (Exception e4) {
            }
        }
        return null;
    }

    public final void onPostExecute(Object voids) {
        Void voidR = (Void) voids;
    }
}
