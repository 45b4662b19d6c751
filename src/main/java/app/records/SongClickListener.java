/*
 * Sends a click on a song row's play button, background or thumbnail to the adapter's artist
 * listener, passing the holder's position. kind only changes the debug message that is logged.
 */
package app.records;

import android.util.Log;
import android.view.View;

public final class SongClickListener implements View.OnClickListener {
    public final int kind;
    public final SongViewHolder holder;
    public final SongListAdapter owner;

    public SongClickListener(SongListAdapter songsAdapter, SongViewHolder songViewHolder, int i) {
        this.kind = i;
        this.owner = songsAdapter;
        this.holder = songViewHolder;
    }

    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                Log.d("load_songs", "layoutButtonPlay: ");
                // The position is read at click time rather than stored when the listener is
                // built, so it follows the holder if it is bound to another row.
                owner.getArtistListener().onItemClick(holder.getPosition());
                break;
            case 1:
                Log.d("load_songs", "fundoLayout: ");
                owner.getArtistListener().onItemClick(holder.getPosition());
                break;
            default:
                Log.d("load_songs", "imageThumbnail: ");
                owner.getArtistListener().onItemClick(holder.getPosition());
        }
    }
}
