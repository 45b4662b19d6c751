/*
 * Saves the tempo each time the metronome's number picker changes. It reads the value from the
 * activity's bpm picker, not from the callback arguments.
 */
package app.records;

import android.widget.NumberPicker;

import com.ralvaria.kolb_general.records.MetronomeActivity;

import app.pads.ui.AppSettings;

public final class MetronomeValueListener implements NumberPicker.OnValueChangeListener {
    public final MetronomeActivity activity;

    public MetronomeValueListener(MetronomeActivity activity) {
        this.activity = activity;
    }

    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        MetronomeActivity activity = this.activity;
        AppSettings.getInstance(activity).setBpm(activity.bpmPicker.getValue());

    }
}
