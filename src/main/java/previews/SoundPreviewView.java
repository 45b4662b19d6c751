// Missing class of app.pedals.model.ClickActionListener (kind 6), written from its caller.
package previews;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.pedals.model.ClickActionListener;
import kits.SoundFile;

/**
 * A play button that previews one sound: a tap (ClickActionListener kind 6) stops the sound
 * played before and plays {@link #soundFile} once through {@link #mediaPlayer}. The player is
 * released when the view leaves the window.
 */
public class SoundPreviewView extends AppCompatImageView {
    /** The player of the last preview, or null. */
    public MediaPlayer mediaPlayer;
    /** The application context, which opens the assets of a bundled sound. */
    public final Context appContext;
    /**
     * The sound a tap plays; setSoundFile also installs or removes the click listener to match it.
     */
    private SoundFile soundFile;

    public SoundPreviewView(Context context) {
        this(context, null);
    }

    public SoundPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Falls back to the given context when there is no application context; holding the
        // application context keeps this field from pinning an activity.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The sound that a tap plays; null leaves the view without a click action. */
    public void setSoundFile(SoundFile file) {
        soundFile = file;
        // Each call installs a new ClickActionListener of kind 6 for this view and file, replacing
        // the earlier one; null removes the listener.
        setOnClickListener(file == null ? null : new ClickActionListener(6, this, file));
    }

    public SoundFile getSoundFile() {
        return soundFile;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mediaPlayer != null) {
            // stop can throw IllegalStateException in states where stopping is not allowed; the
            // player is released either way.
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // never prepared: nothing to stop
            }
            mediaPlayer.release();
            // Cleared so a second detach does not release the same player again.
            mediaPlayer = null;
        }
    }
}
