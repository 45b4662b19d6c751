/*
 * Rename step for a recording. It takes the old name from the adapter's data at position, renames
 * it to newName and reloads the list. It then posts UiUpdateRunnable kind 4 to the UI thread.
 */
package com.applovin.impl.sdk;

import android.app.Activity;

import app.records.RecordListAdapter;
import app.records.RecordsFragment;
import app.records.UiUpdateRunnable;

/**
 * App code that R8 placed in the AppLovin package (it is not AppLovin code): renames the
 * recording at position to newName off the UI thread, then reloads and shows the list again
 * (as the delete of a recording does).
 */
public final class z_2 implements Runnable {
    public final RecordsFragment fragment;
    public final RecordListAdapter adapter;
    public final int position;
    public final String newName;

    public z_2(RecordsFragment fragment, RecordListAdapter adapter, int position, String newName) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.position = position;
        this.newName = newName;
    }

    @Override
    public void run() {
        // The adapter data must be a String[] with position inside it; otherwise the cast or the
        // index throws before anything is renamed.
        String oldName = ((String[]) adapter.getData())[position];
        RecordsFragment.Companion.renameRecord(fragment, oldName, newName);
        fragment.loadRecords();
        Activity activity = fragment.getActivity();
        // A fragment no longer attached has no activity; the list is still reloaded, but no UI
        // update is posted.
        if (activity != null) {
            activity.runOnUiThread(new UiUpdateRunnable(fragment, 4));
        }
    }
}
