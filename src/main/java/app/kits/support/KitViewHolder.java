/*
 * RecyclerView view holder that keeps a reference to the adapter that created it and to its item
 * view.
 */
package app.kits.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class KitViewHolder extends RecyclerView.ViewHolder {
    public final CollectionSupplier adapter;
    public final View itemView;

    public KitViewHolder(CollectionSupplier adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;
    }
}
