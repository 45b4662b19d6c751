/*
 * Applies one update to a RecordsFragment, chosen by mode: reload the records, refresh both list
 * adapters, show a "name not possible" toast, or show the records. It touches views and adapters,
 * so it must run on the UI thread.
 */
package app.records;

import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import br.com.dalvelio.funkbrasil.R;

public final class UiUpdateRunnable implements Runnable {
    public final RecordsFragment owner;
    public final int mode;

    public UiUpdateRunnable(RecordsFragment recordsListFragment, int mode) {
        this.mode = mode;
        this.owner = recordsListFragment;
    }

    public final void run() {
        RecordsFragment recordsListFragment = this.owner;
        switch (mode) {
            // Modes 0 and 1 do the same thing.
            case 0, 1 -> recordsListFragment.loadRecords();
            case 2 -> {
                // Either adapter may be null, and a null adapter is skipped.
                RecyclerView.Adapter playAdapter = recordsListFragment.getPlayAdapter();
                if (playAdapter != null) {
                    playAdapter.notifyDataSetChanged();
                }
                RecyclerView.Adapter recordAdapter = recordsListFragment.getRecordAdapter();
                if (recordAdapter != null) {
                    recordAdapter.notifyDataSetChanged();
                }
            }
            // requireContext throws if the fragment is no longer attached.
            case 3 -> Toast.makeText(recordsListFragment.requireContext(), R.string.record_name_not_possible, Toast.LENGTH_SHORT).show();
            // Every mode above 3 shows the records.
            default -> recordsListFragment.showRecords();
        }
    }
}
