/*
 * List entry of type Song for a track, holding its id, duration, file path, title and artist; a
 * missing title or artist is replaced by a localized placeholder.
 */
package app.records;

import android.content.Context;

import br.com.dalvelio.funkbrasil.R;

import java.io.Serializable;

public final class SongItem extends ListItem implements Serializable {
    public final String filePath;
    public long duration = 0;
    public final long songId;
    public final String title, artist;

    public SongItem(
            long songId,
            long duration,
            Context context,
            String title,
            String artist,
            String str
    ) {
        super(0);
        this.songId = songId;

        if (title == null) {
            this.title = context.getResources().getString(R.string.record_unknown_title);
        } else this.title = title;

        if (artist == null) {
            this.artist = context.getResources().getString(R.string.record_unknown_artist);
        } else {
            // The literal <unknown> is treated like a null artist and gets the same placeholder;
            // title has no such check, so a title of <unknown> is kept as it is.
            this.artist = artist.equals("<unknown>")
                    ? context.getResources().getString(R.string.record_unknown_artist)
                    : artist;
        }
        this.filePath = str;
        this.duration = duration;
    }

    @Override
    public String getType() {
        return "Song";
    }

}
