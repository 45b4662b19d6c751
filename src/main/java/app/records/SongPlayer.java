/*
 * Single shared player for device songs and loops. Plain songs play through the MediaPlayer; loop
 * playback goes through oboePlayer whenever loopMode is on together with shuffle or repeat.
 * updateProgress and stopPlayback repeat that test, so changing these flags during playback makes
 * them act on the other player. loadSongs fills songs and builds sections, one entry per run of
 * the same artist, after a leading all-songs entry. Progress is reported every 500 ms through the
 * listener, and auto-next is posted on mainHandler.
 */
package app.records;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;

import br.com.dalvelio.funkbrasil.R;
import br.com.dalvelio.pads.MainActivity;

import app.pads.ui.PadsBaseActivity;

import java.util.ArrayList;

import ralvaria.com.kolbaudiolib.player.OboePlayer;

public final class SongPlayer {

    public static SongPlayer instance;
    public final MediaPlayer mediaPlayer;
    public boolean playing;
    public ArrayList sections;
    public ArrayList songs;
    public boolean loaded;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that first builds
     * the instance.
     */
    public final Handler progressHandler;
    public int nextId;
    public boolean finished;
    public boolean loopMode;
    public boolean paused;
    public PlaybackListener listener;
    public OboePlayer oboePlayer;
    public boolean shuffle;
    public boolean repeat;
    public Handler mainHandler;
    /** Where the player bar paused or moved the song to, in ms. */
    public int position;

    public SongPlayer() {
        this.mediaPlayer = new MediaPlayer();
        this.playing = false;
        this.loaded = false;
        this.progressHandler = new Handler();
        this.finished = false;
        this.loopMode = false;
        this.paused = false;
        this.shuffle = false;
        this.repeat = false;
    }

    public static SongPlayer getInstance() {
        // Created on the first call and shared afterward; the constructor also creates the
        // MediaPlayer.
        if (instance == null) instance = new SongPlayer();
        return instance;
    }

    public final void postAutoNext(Activity context, RecordingManager recordingManager) {
        // The handler is created once on the main looper. stopPlayback clears everything posted on
        // it, including a pending auto-next.
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new PlaybackFinishRunnable(this, context, recordingManager, 0), 500L);
    }

    public final void loadSongs(Context context) {
        try {
            //query external audio
            Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            ContentResolver musicResolver = context.getContentResolver();
            // Queries all external audio, sorted by the artist column. Songs by one artist
            // therefore arrive together, so the grouping below only needs to compare with the last
            // section.
            Cursor musicCursor = musicResolver.query(musicUri, null, null, null, "artist");

            songs = new ArrayList<SongItem>();
            ArrayList albumsArr = new ArrayList<String>();
            ArrayList artistsArr = new ArrayList<String>();

            //iterate over results if valid
            if (musicCursor != null && musicCursor.moveToFirst()) {
                //get columns
                int titleColumn = musicCursor.getColumnIndex(Media.TITLE);
                int idColumn = musicCursor.getColumnIndex(Media._ID);
                int artistColumn = musicCursor.getColumnIndex(Media.ARTIST);
                int dataColumn = musicCursor.getColumnIndex(Media.DATA);
                int albumColumn = musicCursor.getColumnIndex("album_id");

                //add songs to list
                do {
                    long thisId = musicCursor.getLong(idColumn);
                    String thisTitle = musicCursor.getString(titleColumn);
                    String thisArtist = musicCursor.getString(artistColumn);
                    String thisData = musicCursor.getString(dataColumn);

                    // Duration stays 0 when the column is missing or cannot be read.
                    long dur = 0;
                    try {
                        dur = musicCursor.getInt(musicCursor.getColumnIndexOrThrow("duration"));
                    } catch (Exception e) {
                    }

                    songs.add(new SongItem(thisId, dur, context, thisTitle, thisArtist, thisData));
                }
                while (musicCursor.moveToNext());
            }

            // The cursor is closed whether or not it held rows. A null cursor leaves songs empty.
            if (musicCursor != null) {
                musicCursor.close();
            }

            sections = new ArrayList<SongArtistItem>();

            if (songs.size() > 0) {

                // Sections start with an all-songs entry whose count is the total, then an entry
                // for the first song's artist; the loop below counts the first song into that
                // entry.
                SongArtistItem songArtistItemTodos = new SongArtistItem();
                songArtistItemTodos.artist = context.getResources().getString(R.string.record_all);
                songArtistItemTodos.playCount = songs.size();

                sections.add(songArtistItemTodos);

                SongArtistItem songArtistItem = new SongArtistItem();
                songArtistItem.artist = ((SongItem) songs.get(0)).artist;

                sections.add(songArtistItem);

                // j is the song index, stored as the rank of each new artist entry. For artists A,
                // A, B the sections become all (3), A raised twice, then B with count 1 and rank
                // 2.
                int j = 0;
                for (Object object : songs) {

                    SongItem audioResource = (SongItem) object;

                    int last = sections.size() - 1;
                    if (audioResource.artist.equals(((SongArtistItem) sections.get(last)).artist)) {
                        int playCount = ((SongArtistItem) sections.get(last)).playCount;
                        playCount++;
                        ((SongArtistItem) sections.get(last)).playCount = playCount;
                    } else {

                        SongArtistItem songArtistItem2 = new SongArtistItem();
                        songArtistItem2.artist = audioResource.artist;
                        songArtistItem2.playCount = 1;
                        songArtistItem2.rank = j;

                        sections.add(songArtistItem2);
                    }

                    j++;
                }
            }


            // Reached only when nothing threw, so any failure leaves loaded false and
            // RecordingTask loads again on its next run.
            loaded = true;
        } catch (Exception unused) {
        }
    }

    public final void updateProgress(boolean scheduleNext) {
        try {
            MediaPlayer player = mediaPlayer;
            Handler handler = progressHandler;
            // Reports progress to the listener. Loop playback passes oboePlayer's percent as it
            // is; a plain song divides position by duration, so 30000 of 120000 ms gives 0.25.
            if (loopMode && (shuffle || repeat)) {
                if (oboePlayer.getDurationMillis() > 0) {
                    float current = (float) oboePlayer.getPercent();
                    ((PadsBaseActivity) listener).setLoopVolume(current);
                    // Polling repeats every 500 ms only while the caller asks for it and the
                    // active player is still playing. A zero duration reports nothing and ends the
                    // chain.
                    if (scheduleNext && oboePlayer.isPlaying()) {
                        handler.postDelayed(new PlayerRunnable(this, 0), 500L);
                    }
                }
            } else if (player.getDuration() > 0) {
                float current = player.getCurrentPosition() / (float) player.getDuration();
                ((PadsBaseActivity) listener).setLoopVolume(current);
                if (scheduleNext && player.isPlaying()) {
                    handler.postDelayed(new PlayerRunnable(this, 1), 500L);
                }
            }
        } catch (Exception ignored) {

        }
    }

    public final void stopPlayback(PadsBaseActivity activity) {
        // Does nothing unless playing, so repeated calls have no effect.
        if (!playing) return;
        if (loopMode && (shuffle || repeat)) {
            oboePlayer.stop();
            // Clearing mainHandler drops a pending auto-next so it cannot restart playback after
            // the stop.
            if (mainHandler != null) mainHandler.removeCallbacksAndMessages(null);
        } else {
            mediaPlayer.stop();
        }
        // Both flags are cleared, then the activity, which must be a MainActivity, updates its tab
        // selection.
        playing = false;
        paused = false;
        ((MainActivity) activity).updateTabSelection();
    }
}
