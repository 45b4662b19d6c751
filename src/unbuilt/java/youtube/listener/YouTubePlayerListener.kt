/*
 * Gives every player callback an empty default, so a subclass overrides only the events it
 * handles; each callback receives the player that raised it.
 */
package youtube.listener

import player.PlaybackQuality
import player.PlayerState
import player.YouTubePlayer

abstract class YouTubePlayerListener {
    open fun onReady(youTubePlayer: YouTubePlayer) = Unit

    open fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) = Unit

    open fun onPlaybackQualityChange(
        youTubePlayer: YouTubePlayer,
        playbackQuality: PlaybackQuality
    ) = Unit

    open fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) = Unit

    open fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) = Unit
}
