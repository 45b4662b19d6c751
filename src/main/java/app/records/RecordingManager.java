/*
 * Holds the recording state behind one lazily created shared instance: whether a recording runs,
 * whether it is ready, its start time, progress dialog, recorder holder and handler. requestStop
 * ends a running recording, either by scheduling MP3 generation after a short delay or by
 * finishing at once. finishRecording closes the dialog, stops the recorder and shuts the audio
 * core, and listRecordings reads the saved file names.
 */
package app.records;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import app.pads.ui.PadsBaseActivity;
import app.util.ZipExtractor;
import br.com.dalvelio.pads.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Objects;

import ralvaria.com.kolbaudiolib.recorder.core.OboeRecorder;

public final class RecordingManager {
    public static RecordingManager instance;

    public boolean recording;
    public boolean ready;
    public ProgressDialog progressDialog;
    public com.facebook.rebound.f_2 recorderHolder;
    public long startTime;
    public Handler handler;

    /**
     * The lazy creation is not synchronized; a new instance starts not recording and ready.
     */
    public static RecordingManager getInstance() {
        if (instance == null) {
            RecordingManager recordingManager = new RecordingManager();
            recordingManager.recording = false;
            recordingManager.ready = true;
            instance = recordingManager;
        }
        return instance;
    }

    public static String[] listRecordings(Context context) {
        String[] strArr = new String[0];
        try {
            // listFiles returns null when the folder is missing or unreadable; requireNonNull
            // turns that into an exception that is caught below, so the result is then an empty
            // array.
            File[] filesR = new ZipExtractor(context).getRecordsDir().listFiles();
            Objects.requireNonNull(filesR);
            ArrayList<String> arrayList = new ArrayList<>();
            for (File file : filesR) {
                if (file != null && file.isFile()) {
                    arrayList.add(file.getName());
                }
            }
            strArr = (String[]) arrayList.toArray(new String[0]);
            // Names are sorted as text in reverse order, so b.mp3 comes before a.mp3 and rec_9
            // comes before rec_10.
            Arrays.sort(strArr, Collections.reverseOrder());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strArr;
    }

    public final void finishRecording(MainActivity activity) {
        ProgressDialog progressDialog = this.progressDialog;
        // The two checks avoid dismissing a dialog that was never created or is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        com.facebook.rebound.f_2 recorderHolder = this.recorderHolder;
        if (recorderHolder != null) {
            recorderHolder.a = true;
            OboeRecorder oboeRecorder = (OboeRecorder) recorderHolder.c;
            oboeRecorder.stop();
        }
        MainActivity.closeAudioCore();
    }

    /** Opens the records screen (from the "recording saved" message). */
    public final void show(MainActivity activity) {
        activity.openRecordScreen();
    }

    public final boolean requestStop(PadsBaseActivity PadsBaseActivity1,
                                  PadsBaseActivity PadsBaseActivity2,
                                  boolean z) {
        // Remove any pending callbacks
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        // When nothing is recording, the only effect is the cleared handler, and the method
        // returns false.
        if (this.recording) {
            this.recording = false;
            MainActivity activity = (MainActivity) PadsBaseActivity2;
            activity.updateTabSelection();
            if (this.recorderHolder != null) {
                // The delayed MP3 path needs z false, more than one second since startTime and
                // ready false; for example, a startTime of 10000 ms and a current time of 11200 ms
                // pass the time test. Otherwise the recording finishes right away.
                if (!z && this.startTime + 1000 < Calendar.getInstance().getTimeInMillis() && !this.ready) {
                    // Gerar o MP3 depois de uma pequena espera
                    new Handler().postDelayed(new StartRecordingRunnable(this, PadsBaseActivity1, activity), 500);
                    return true;
                }
                this.finishRecording(activity);
                // The recorder's WAV goes with the take (once the recorder has begun one).
                OboeRecorder recorder = (OboeRecorder) this.recorderHolder.c;
                if (recorder.recordingPath != null) new app.kit.DispatchRunnable(recorder, 12).run();
                return true;
            }
        }
        return false;
    }
}
