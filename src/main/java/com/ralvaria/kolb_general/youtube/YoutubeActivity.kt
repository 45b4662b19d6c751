/*
 * Shows a YouTube player for one video. onCreate reads the title and video extras, turns the video
 * into an id with idOf, and loads it from 0 seconds once the player reports ready. The player view
 * observes the activity's lifecycle and so follows the activity through its start, stop and
 * destroy.
 */
package com.ralvaria.kolb_general.youtube

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import br.com.dalvelio.funkbrasil.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

/** Plays a kit's video: extras TITLE (shown as the title) and VIDEO (a YouTube id or link). */
class YoutubeActivity : AppCompatActivity() {

    /**
     * Stays null when the VIDEO extra is missing or empty, and then onReady loads nothing.
     */
    var videoId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube)
        title = intent.getStringExtra("TITLE")
        videoId = idOf(intent.getStringExtra("VIDEO"))
        val playerView = findViewById<YouTubePlayerView>(R.id.youtube_player_view)
        lifecycle.addObserver(playerView)
        playerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                videoId?.let { youTubePlayer.loadVideo(it, 0f) }
            }
        })
    }

    companion object {
        /** A kit names its video by id or by a youtube.com / youtu.be link. */
        @JvmStatic
        fun idOf(video: String?): String? {
            if (video.isNullOrEmpty()) return null
            // Text without a slash is taken as the id itself.
            if (!video.contains("/")) return video
            val uri = Uri.parse(video)
            // A watch link yields its v parameter. A youtu.be link has no such parameter, so its
            // last path segment is used.
            return uri.getQueryParameter("v") ?: uri.lastPathSegment
        }
    }
}
