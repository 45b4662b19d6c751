/*
 * Plays the recording at the stored path in the owning records fragment when a row is clicked.
 * Every kind takes the same action and differs only in whether it breaks or returns afterwards.
 */
package app.records;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final RecordsFragment owner;
    public final String data;

    /**
     * fullPath is kept as data and handed unchanged to playRecord.
     */
    public ItemClickListener(RecordsFragment owner, String fullPath, int i) {
        this.kind = i;
        this.owner = owner;
        this.data = fullPath;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
            case 1:
                RecordsFragment ownerFrag = this.owner;
                String fullPath = this.data;
                // A failure while starting playback is printed and otherwise ignored rather than
                // passed back to the click dispatcher.
                try {
                    RecordsFragment.Companion.playRecord(ownerFrag, fullPath);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            default:
                RecordsFragment listFrag = this.owner;
                String path = this.data;
                try {
                    RecordsFragment.Companion.playRecord(listFrag, path);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
        }
    }
}
