/*
 * Logs a fixed message under the audio_focus tag on each audio focus change and ignores the change
 * code.
 */
package app.pads.ui;

import android.media.AudioManager;
import android.util.Log;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public final void onAudioFocusChange(int i) {
        Log.d("audio_focus", "OnAudioFocusChangeListener");
    }
}
