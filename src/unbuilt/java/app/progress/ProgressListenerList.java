/*
 * A list of listeners that is itself a ProgressListener, passing each progress value to every item
 * it holds.
 */
package app.progress;

import app.util.ItemList;

public final class ProgressListenerList extends ItemList implements ProgressListener {

    public ProgressListenerList(int capacity) {
        super(capacity);
    }

    @Override
    public void onProgress(float progress) {
        // Runs from the last index to the first. Each call is wrapped on its own, so an exception
        // skips only that item, including an item that is not a ProgressListener and fails the
        // cast.
        for (int i = this.size() - 1; i >= 0; --i) {
            try {
                ((ProgressListener) this.get(i)).onProgress(progress);
            } catch (Exception ignored) {
            }
        }
    }
}
