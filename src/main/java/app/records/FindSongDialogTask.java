/*
 * Acts for a songs fragment in one of two ways. Kind 0 builds and shows a text-input dialog asking
 * which song to find, and its find button goes to a click handler that gets both the input field
 * and the fragment. Any other kind shows a short toast saying that no song was found.
 */
package app.records;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.Toast;

import app.utils.DialogUtils;
import br.com.dalvelio.funkbrasil.R;

public final class FindSongDialogTask implements Runnable {
    public final SongsFragment fragment;
    public final int kind;

    public FindSongDialogTask(SongsFragment fragment2, int i) {
        this.kind = i;
        this.fragment = fragment2;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                SongsFragment fragment = this.fragment;
                try {
                    // Without a context the dialog cannot be built, so nothing is shown; any
                    // exception while building or showing it is swallowed too.
                    if (fragment.getContext() != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext(), R.style.CustomDialog);
                        builder.setTitle(R.string.record_find_song);
                        EditText editText = new EditText(fragment.getContext());
                        editText.setInputType(1);
                        builder.setView(editText);
                        builder.setPositiveButton(R.string.record_find, new DialogClickHandler(1, editText, fragment));
                        // Kind 4 of DialogButtonListener cancels the dialog.
                        builder.setNegativeButton(R.string.dialog_cancel, new DialogButtonListener(4));
                        DialogUtils.showDialogSafely(builder.create(), fragment.getActivity());
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                Toast.makeText(this.fragment.getContext(), R.string.record_no_song_found, 0).show();
        }
    }
}
