/*
 * Runs one of three deferred actions chosen by kind when invoked as a Callback. Kinds 0 and 1
 * close a kits screen and hand the chosen kit id back as an activity result, and any other kind
 * plays a sound whose resource id is held in kitId. The target must match the kind, or the cast
 * throws ClassCastException.
 */
package app.kits.support;

import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

import br.com.dalvelio.pads.kits.KitsActivity;

import callbacks.Callback;

import com.ralvaria.kolb_general.lessonscore.LessonScoreActivity;

import java.util.Arrays;

import kotlin.Unit;

public final class DeferredAction implements Callback {
    public final int kind;
    public final Object target;
    public final int kitId;

    public DeferredAction(Object target, int id, int kind) {
        this.kind = kind;
        this.target = target;
        this.kitId = id;
    }

    @Override
    public final Object invoke() {
        Unit result = Unit.INSTANCE;
        int kind = this.kind;
        int id = this.kitId;
        Object target = this.target;
        switch (kind) {
            case 0:
                KitsActivity kitsActivity = (KitsActivity) target;
                int state = KitsActivity.DEFAULT_STATE;
                // Result code 1001 with extra EXTRA_KIT_ID is what the opener of this activity
                // receives; setResult has to come before finish for the result to be delivered.
                kitsActivity.setResult(1001, new Intent().putExtra("EXTRA_KIT_ID", id));
                kitsActivity.finish();
                break;
            case 1:
                KitsFragment fragment = (KitsFragment) target;
                try {
                    fragment.getActivity().setResult(1001, new Intent().putExtra("EXTRA_KIT_ID", id));
                    fragment.getActivity().finish();
                } catch (Exception ignored) {
                }
                break;
            default:
                LessonScoreActivity scoreActivity = (LessonScoreActivity) target;
                int score = LessonScoreActivity.DEFAULT_SCORE;
                try {
                    // Here kitId is used as a raw resource id; if MediaPlayer.create returns null,
                    // start throws and the failure is only logged.
                    MediaPlayer player = MediaPlayer.create(scoreActivity, id);
                    player.start();
                } catch (Exception e) {
                    Log.e("sound_error", "mediaPlayerController: " + Arrays.toString(e.getStackTrace()));
                }
                break;
        }
        return result;
    }
}
