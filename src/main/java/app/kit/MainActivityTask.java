/*
 * Kotlin Function0 callback in which action chooses the target. Action 0 posts StartupTask(2)
 * through runOnEngineThread, and any other value posts ActivityUiTask(4) through runOnUiThread.
 * Unit is returned either way.
 */
package app.kit;

import br.com.dalvelio.pads.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ralvaria.com.kolbaudiolib.core.OboeAudioCore;
import ui.ActivityUiTask;
import app.pads.ui.StartupTask;

public final class MainActivityTask implements Function0<Object> {
    public final int action;
    public final MainActivity activity;

    public MainActivityTask(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    /**
     * Both branches only schedule work and return Unit at once, without waiting for it to run.
     */
    @Override
    public final Object invoke() {
        int i = this.action;
        Unit results = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                OboeAudioCore audioCore = MainActivity.audioCore;
                // getClass() throws NullPointerException if activity is null, so nothing is
                // scheduled in that case.
                mainActivity.getClass();
                mainActivity.runOnEngineThread(new StartupTask(mainActivity, 2));
                return results;
            default:
                OboeAudioCore audioCore2 = MainActivity.audioCore;
                mainActivity.getClass();
                mainActivity.runOnUiThread(new ActivityUiTask(mainActivity, 4));
                return results;
        }
    }
}
