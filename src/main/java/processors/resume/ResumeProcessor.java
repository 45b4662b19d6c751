package processors.resume;

import app.pads.ui.StartupTask;
import br.com.dalvelio.pads.MainActivity;

/** On each return to the pad screen: the app-open ad step (StartupTask 7) decides whether to show one. */
public final class ResumeProcessor {
    private ResumeProcessor() {
    }

    public static void process(MainActivity activity) {
        activity.runOnUiThread(new StartupTask(activity, 7));
    }
}
