/*
 * Handles a dialog button click. Kinds 3, 4 and 5 cancel the dialog, which also runs any cancel
 * listener before closing it; every other kind, including values not listed, leaves the switch and
 * only dismisses it.
 */
package app.records;

import android.content.DialogInterface;

import br.com.dalvelio.pads.edit.ImportActivity;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogButtonListener(int i) {
        this.kind = i;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                dialogInterface.cancel();
                return;
            case 4:
                dialogInterface.cancel();
                return;
            case 5:
                int requestCode = ImportActivity.requestCode;
                dialogInterface.cancel();
                return;
            case 6:
                break;
            case 7:
                break;
        }
        // Reached only by the kinds that break rather than return.
        dialogInterface.dismiss();
    }
}
