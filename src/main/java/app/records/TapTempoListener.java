/*
 * Tap-tempo pad for the metronome. Each press plays a sound, highlights the pad, sets the tempo
 * from the time since the previous press and fades the highlight after 100 ms. The last tap time
 * is kept on the activity, so it carries over from one tap to the next.
 */
package app.records;

import android.annotation.SuppressLint;
import android.media.SoundPool;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import br.com.dalvelio.funkbrasil.R;

import com.ralvaria.kolb_general.records.MetronomeActivity;

import app.pads.ui.AppSettings;

import animation.FadeOutTask;

import java.util.Calendar;

public final class TapTempoListener implements View.OnTouchListener {

    public final MetronomeActivity activity;
    public final int soundId;
    public final LinearLayout pad;
    public final SoundPool soundPool;

    public TapTempoListener(MetronomeActivity activity, SoundPool soundPool, int soundId, LinearLayout pad) {
        this.activity = activity;
        this.soundPool = soundPool;
        this.soundId = soundId;
        this.pad = pad;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouch(View v, MotionEvent event) {
        SoundPool soundPool = this.soundPool;
        int soundId = this.soundId;
        LinearLayout pad = this.pad;
        // Every event other than a press is consumed without doing anything.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                // A failed sound play is ignored so that the tempo still updates.
                soundPool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
            } catch (Exception e) {
            }

            pad.setBackgroundResource(R.drawable.bg_hover_radius_corner);
            pad.requestLayout();

            // tempo from the interval since the previous tap
            long now = Calendar.getInstance().getTimeInMillis();
            MetronomeActivity activity = this.activity;
            // 60000 is divided by the gap in ms using integer arithmetic: 500 ms gives 120, and
            // 700 ms gives 85 with the fraction dropped.
            float bpm = (float) (60000L / (now - activity.lastTapTime));
            // Results under 40 change nothing, such as a 2000 ms gap giving 30 or a first tap
            // after a long pause. Results above 400 are capped, so a 100 ms gap giving 600 becomes
            // 400.
            if (!(bpm < (float) 40)) {

                if (bpm > 400) {
                    activity.bpmPicker.setValue(400);
                    AppSettings.getInstance(activity).setBpm(activity.bpmPicker.getValue());
                } else {
                    activity.bpmPicker.setValue(Math.round(bpm));
                    AppSettings.getInstance(activity).setBpm(activity.bpmPicker.getValue());
                }
            }
            // The tap time is updated even when the tempo was ignored, so the next tap is measured
            // from this one.
            activity.lastTapTime = now;

            new Handler().postDelayed(new FadeOutTask(pad, 24), 100L);
        }

        // Returning true claims the whole gesture, including moves and releases.
        return true;
    }
}
