/*
 * Row holder for the song list that keeps a reference to its adapter alongside the row view.
 */
package app.records;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

public final class SongViewHolder extends RecyclerView.ViewHolder {
    public final SongListAdapter owner;

    public SongViewHolder(SongListAdapter songsAdapter, View view) {
        super(view);
        this.owner = songsAdapter;
        new HashMap();

    }
}
