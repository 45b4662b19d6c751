/*
 * Resumes the shared audio core only after the pad screen has created one; the activity argument
 * is never read.
 */
package trackers.resume;

import br.com.dalvelio.pads.MainActivity;
import ralvaria.com.kolbaudiolib.core.OboeAudioCore;

/** Tells the audio core that the pad screen is in front again. */
public final class ResumeNotifier {
    private ResumeNotifier() {
    }

    public static void dispatch(MainActivity activity) {
        if (MainActivity.audioCore != null) {
            OboeAudioCore.Companion.resumeAudio();
        }
    }
}
