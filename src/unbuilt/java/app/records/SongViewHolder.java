package app.records;

import android.view.View;

import androidx.recyclerview.widget.n1_2;

import java.util.HashMap;

/**
 * View holder for a song row that keeps a reference to its adapter.
 */
public final class SongViewHolder extends n1_2 {
    public final SongsAdapter owner;

    public SongViewHolder(SongsAdapter songsAdapter, View view) {
        super(view);
        this.owner = songsAdapter;
        new HashMap();

    }
}
