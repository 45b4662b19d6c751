/*
 * Loads a kit off the UI thread. The constructor posts a DelayedClick to the main looper.
 * doInBackground passes the kit id to c_2 and then calls MainActivity.loadKit(true), returning
 * null even when an exception is caught. onPostExecute waits one second before DelayedDialogTask
 * closes the progress dialog.
 */
package app.kit;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import br.com.dalvelio.pads.MainActivity;

import com.google.ads.mediation.applovin.c_2;

import app.util.DelayedClick;

public final class LoadKitTask extends AsyncTask {
    public final MainActivity activity;
    public final int kitId;

    public LoadKitTask(MainActivity mainActivity, MainActivity mainActivity2, int i) {
        this.activity = mainActivity;
        this.kitId = i;
        // This is posted at construction rather than in onPreExecute, so it runs even if the task
        // is never executed.
        new Handler(Looper.getMainLooper()).post(new DelayedClick(3, this, mainActivity2));
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        Object[] voidArr = objArr;
        MainActivity mainActivity = this.activity;
        try {
            c_2 c = c_2.c();
            Boolean bool = Boolean.FALSE;
            c.h(mainActivity, mainActivity, bool);
            c_2.c().g(this.kitId, mainActivity);
            mainActivity.loadKit(true);
            return null;
        } catch (Exception unused) {
            return null;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        // Closes the progress dialog one second after loading finished
        new Handler().postDelayed(new DelayedDialogTask(this, 0), 1000L);
    }

    @Override
    public final void onPreExecute() {
    }
}
