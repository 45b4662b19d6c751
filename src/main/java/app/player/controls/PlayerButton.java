/*
 * A touchable button in the player control bar that acts on a press according to its buttonId.
 * Slot 0 and the default case call into the panel's activity, 1 and 4 seek ten seconds back or
 * forward, and 2 and 3 start or pause playback. Playback goes through SongPlayer's shared
 * instance: its OboePlayer when loopMode is set together with shuffle or repeat, and its
 * MediaPlayer otherwise. The player.position field is the hand-off point, written by pause and the
 * seeks and read by play, so the progress display and either backend resume from the same spot.
 */
package app.player.controls;

import android.media.MediaPlayer;

import core.graphics.BitmapRegionImpl;

import input.Pointer;

import ralvaria.com.kolbaudiolib.player.OboePlayer;

import app.records.SongPlayer;

import widgets.ButtonBase;

public final class PlayerButton extends ButtonBase {

    public final PlayerControls panel;
    /**
     * Selects the action and is set by PlayerControls: 0 previous, 1 rewind, 2 play, 3 pause, 4
     * fast forward; any other value, such as the 5 given to the next button, takes the default
     * branch.
     */
    public final int buttonId;

    public PlayerButton(PlayerControls panel, float x, float width, float height, BitmapRegionImpl textureRegion, int buttonId) {
        super(x, 0f, width, height, textureRegion);
        this.buttonId = buttonId;
        this.panel = panel;
    }

    /**
     * Returns true only when the press triggered an action, so a released pointer or an
     * unavailable button falls through to false.
     */
    @Override
    public final boolean onTouch(Pointer pointer, float parentX, float parentY) {
        SongPlayer player;
        switch (buttonId) {
            case 0: // Previous button
                // Requiring alpha of exactly 1 ignores presses while the button is hidden or not
                // fully opaque; each branch checks its own panel button this way.
                if (pointer.isPressed() && panel.previousButton.alpha == 1f) {
                    panel.activity.showInterstitialIfAvailable();
                    return true;
                }
                break;
            case 1: // Player Rewind
                if (pointer.isPressed() && panel.rewindButton.alpha == 1f) {
                    player = SongPlayer.getInstance();
                    MediaPlayer mediaPlayer = player.mediaPlayer;
                    // Use the Oboe player when it is active, otherwise the MediaPlayer
                    if (player.loopMode && (player.shuffle || player.repeat)) {
                        // At position 4000 the target is -6000, which Math.max clamps to 0 so the
                        // seek never goes before the start.
                        int position = player.oboePlayer.getPosition() - 10000;
                        player.oboePlayer.seekTo(Math.max(position, 0));
                        // The position is read back after seeking rather than taken from the
                        // requested value, so player.position matches where playback actually
                        // landed.
                        player.position = player.oboePlayer.getPosition();
                    } else {
                        // MediaPlayer positions are in milliseconds, so this steps back ten
                        // seconds and is clamped at the start the same way.
                        mediaPlayer.seekTo(Math.max(mediaPlayer.getCurrentPosition() - 10000, 0));
                        player.position = mediaPlayer.getCurrentPosition();
                    }
                    player.updateProgress(false);
                    MenuItemBase.bounce(panel.rewindButton);
                    return true;
                }
                break;
            case 2: // Activate PLAY button
                // Play also checks this button's own alpha because play and pause occupy the same
                // slot in PlayerControls and only one of them is meant to be shown.
                if (pointer.isPressed() && alpha == 1f && panel.playButton.alpha == 1f) {
                    player = SongPlayer.getInstance();
                    MediaPlayer mediaPlayer = player.mediaPlayer;
                    if (player.loopMode && (player.shuffle || player.repeat)) {
                        // Resumes from the position that pause stored, so playback restarts at the
                        // same point even if the backend choice changed in between.
                        player.oboePlayer.seekTo(player.position);
                        player.oboePlayer.play();
                    } else {
                        mediaPlayer.seekTo(player.position);
                        mediaPlayer.start();
                    }
                    player.paused = false;
                    player.updateProgress(true);
                    // Swapping the two buttons makes the shared slot offer pause next.
                    MenuItemBase.showItem(panel.pauseButton, true);
                    MenuItemBase.hideItem(panel.playButton, true);
                    return true;
                }
                break;
            case 3: // Activate PAUSE button
                if (pointer.isPressed() && alpha == 1f && panel.pauseButton.alpha == 1f) {
                    player = SongPlayer.getInstance();
                    MediaPlayer mediaPlayer = player.mediaPlayer;
                    if (player.loopMode && (player.shuffle || player.repeat)) {
                        // The Oboe position is read before pausing, while the MediaPlayer is
                        // paused first and then read; either way player.position ends up holding
                        // the resume point used by play.
                        player.position = player.oboePlayer.getPosition();
                        player.oboePlayer.pause();
                    } else {
                        mediaPlayer.pause();
                        player.position = mediaPlayer.getCurrentPosition();
                    }
                    player.paused = true;
                    // Swapping back makes the shared slot offer play next.
                    MenuItemBase.hideItem(panel.pauseButton, true);
                    MenuItemBase.showItem(panel.playButton, true);
                    return true;
                }
                break;
            case 4: // Player FastForward
                if (pointer.isPressed() && panel.fastForwardButton.alpha == 1f) {
                    player = SongPlayer.getInstance();
                    MediaPlayer mediaPlayer = player.mediaPlayer;
                    // Skip ahead, stopping just before the end of the track
                    if (player.loopMode && (player.shuffle || player.repeat)) {
                        int position = player.oboePlayer.getPosition() + 10000;
                        OboePlayer oboePlayer = player.oboePlayer;
                        // A target at or past the duration is pulled back to 100 before the end;
                        // with duration 180000 and position 175000, the target 185000 becomes
                        // 179900.
                        oboePlayer.seekTo(position >= oboePlayer.getDuration() ? player.oboePlayer.getDuration() - 100 : position);
                        player.position = player.oboePlayer.getPosition();
                    } else {
                        int position = mediaPlayer.getCurrentPosition() + 10000;
                        // Same end-of-track clamp on the MediaPlayer, using its duration in
                        // milliseconds.
                        mediaPlayer.seekTo(position >= mediaPlayer.getDuration() ? mediaPlayer.getDuration() - 100 : position);
                        player.position = mediaPlayer.getCurrentPosition();
                    }
                    player.updateProgress(false);
                    MenuItemBase.bounce(panel.fastForwardButton);
                    return true;
                }
                break;
            default: // Next button
                if (pointer.isPressed() && panel.nextButton.alpha == 1f) {
                    panel.activity.toggleRecording();
                    return true;
                }
                break;
        }
        // Reached when the pointer is not pressed or the matching button is not fully opaque.
        return false;
    }
}
