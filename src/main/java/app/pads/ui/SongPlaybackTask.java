/*
 * Starts playback of a SongItem in two stages. Type 0 runs on the caller's thread, refreshes the
 * tab selection and starts a new thread that runs a copy with type 1. Type 1 configures the shared
 * SongPlayer and plays through either its MediaPlayer or its oboePlayer. Any failure clears the
 * playing flag and refreshes the tabs so the UI no longer shows playback.
 */
package app.pads.ui;

import android.content.ContentUris;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.provider.MediaStore;

import br.com.dalvelio.pads.MainActivity;

import app.records.PlaybackCompletionListener;
import app.records.RecordingManager;
import app.records.SongItem;
import app.records.SongPlayer;

public final class SongPlaybackTask implements Runnable {
    public final int type;
    public final PadsBaseActivity activity;
    public final SongItem song;

    public SongPlaybackTask(PadsBaseActivity activity, SongItem song, int i) {
        this.type = i;
        this.activity = activity;
        this.song = song;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                SongItem songItem = this.song;
                PadsBaseActivity padsBaseActivity = this.activity;
                padsBaseActivity.updateTabSelection();
                try {
                    // If starting the thread throws, playing is cleared, which undoes the flag a
                    // caller such as BillingCallbacks set beforehand.
                    new Thread(new SongPlaybackTask(padsBaseActivity, songItem, 1)).start();
                    break;
                } catch (Exception e) {
                    SongPlayer.getInstance().playing = false;
                    padsBaseActivity.updateTabSelection();
                    break;
                }
            default:
                PadsBaseActivity padsBaseActivity2 = this.activity;
                padsBaseActivity2.getClass();
                SongPlayer songPlayer = SongPlayer.getInstance();
                RecordingManager recordingManager = RecordingManager.getInstance();
                MediaPlayer mediaPlayer = songPlayer.mediaPlayer;
                // The activity becomes the player's listener, and the state is marked playing and
                // not paused before any audio is loaded.
                songPlayer.listener = padsBaseActivity2;
                songPlayer.playing = true;
                ((MainActivity) padsBaseActivity2).updateTabSelection();
                songPlayer.paused = false;
                // With the default setting of 80, max(1, 100 - 90) is 10 and log(10)/log(100) is
                // 0.5, so the volume is 0.5. Any setting of 90 or more gives 1, and 0 gives about
                // 0.023.
                AppSettings settings = AppSettings.get(padsBaseActivity2);
                // Logarithmic volume curve from the 0-100 song volume setting, capped at 1
                float volume = Math.min((float) (1.0 - Math.log(Math.max(1.0f, 100.0f - (settings.preferences.getInt(settings.keyPrefix + ".songsvolume", 80) + 10))) / Math.log(100.0d)), 1.0f);
                AppSettings settings2 = AppSettings.get(padsBaseActivity2);
                // loopMode is true when recordingbackgroundmusic is unset.
                songPlayer.loopMode = settings2.preferences.getBoolean(settings2.keyPrefix + ".recordingbackgroundmusic", true);
                SongItem songItem2 = this.song;
                String path = songItem2.filePath;
                long songId = songItem2.songId;
                // filePath must be non-null because toLowerCase runs outside the try blocks.
                // shuffle records an .mp3 suffix and repeat records a .wav suffix, in any letter
                // case.
                songPlayer.shuffle = path.toLowerCase().endsWith(".mp3");
                String dataPath = songItem2.filePath;
                boolean isWav = dataPath.toLowerCase().endsWith(".wav");
                songPlayer.repeat = isWav;
                boolean isMp3 = songPlayer.shuffle;
                // The MediaPlayer path is used when loopMode is off or the file is neither .mp3
                // nor .wav; otherwise oboePlayer loads the file.
                if (!songPlayer.loopMode || (!isMp3 && !isWav)) {
                    try {
                        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(songPlayer, recordingManager, padsBaseActivity2));
                        // reset returns the MediaPlayer to its idle state, which setDataSource
                        // requires, and drops any previous source.
                        mediaPlayer.reset();
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // A non-zero songId plays the MediaStore external audio entry with that
                        // id; zero falls back to the file path.
                        if (songId != 0) {
                            mediaPlayer.setDataSource(
                                    padsBaseActivity2,
                                    ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songId));
                        } else {
                            mediaPlayer.setDataSource(dataPath);
                        }
                        mediaPlayer.setVolume(volume, volume);
                        // prepare is synchronous, so it blocks this worker thread rather than the
                        // thread that ran type 0.
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (Exception e) {
                        songPlayer.playing = false;
                        ((MainActivity) padsBaseActivity2).updateTabSelection();
                    }
                    // updateProgress(true) runs even after a failure.
                    songPlayer.updateProgress(true);
                } else {
                    try {
                        // Whatever oboePlayer was playing is stopped before the new file is
                        // loaded, and postAutoNext receives the RecordingManager.
                        songPlayer.oboePlayer.stop();
                        songPlayer.oboePlayer.load(dataPath, false, false);
                        songPlayer.oboePlayer.setVolume(volume, volume);
                        songPlayer.postAutoNext(padsBaseActivity2, recordingManager);
                    } catch (Exception e) {
                        songPlayer.playing = false;
                        ((MainActivity) padsBaseActivity2).updateTabSelection();
                    }
                    songPlayer.updateProgress(true);
                }
                break;
        }
    }
}
