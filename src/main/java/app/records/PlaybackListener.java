/*
 * Two callbacks the song player makes on the screen set as its listener: one reports progress, the
 * other fires when playback starts or ends.
 */
package app.records;

/**
 * The screen a song plays under (the pad screen sets itself as SongPlayer.listener): it shows the
 * playback progress and refreshes its controls when playback starts or ends.
 */
public interface PlaybackListener {
    /** Playback progress as a 0..1 fraction. */
    void setLoopVolume(float progress);

    void updateTabSelection();
}
