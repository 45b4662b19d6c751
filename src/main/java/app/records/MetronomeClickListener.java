/*
 * Click handler for the metronome screen. Action 0 closes the activity, actions 1 to 3 store that
 * many beats, and any other action stores 4 beats.
 */
package app.records;

import android.view.View;

import com.ralvaria.kolb_general.records.MetronomeActivity;

import app.pads.ui.AppSettings;

public final class MetronomeClickListener implements View.OnClickListener {
    public final MetronomeActivity activity;
    public final int action;

    public MetronomeClickListener(MetronomeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public final void onClick(View v) {
        MetronomeActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
                // The setting is saved first so that refreshBeats reads and shows the new count.
                AppSettings.getInstance(activity).setBeats(1);

                activity.refreshBeats();
                break;
            case 2:
                AppSettings.getInstance(activity).setBeats(2);

                activity.refreshBeats();
                break;
            case 3:
                AppSettings.getInstance(activity).setBeats(3);

                activity.refreshBeats();
                break;
            // Every action above 3, not only 4, lands here and stores four beats.
            default:
                AppSettings.getInstance(activity).setBeats(4);

                activity.refreshBeats();
                break;
        }
    }
}
