/*
 * Applies a rename typed in a dialog. The trimmed name is checked against the adapter's record
 * names. If it is non-empty, differs from the current name and is not used by any other record,
 * the rename runs on a new thread with the fragment, adapter, position and new name.
 */
package app.records;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import kotlin.text.StringsKt;
import br.com.dalvelio.funkbrasil.R;

public final class RenameRecordListener implements DialogInterface.OnClickListener {
    public final RecordListAdapter owner;
    public final int position;
    public final EditText nameField;
    public final RecordsFragment adapter;

    public RenameRecordListener(EditText nameEditText,
                                RecordListAdapter recordListAdapter,
                                int itemPosition,
                                RecordsFragment recordsListFragment){
        this.nameField = nameEditText;
        this.owner = recordListAdapter;
        this.position = itemPosition;
        this.adapter = recordsListFragment;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        RecordListAdapter recordListAdapter = this.owner;
        String[] recordsName = (String[]) recordListAdapter.getData();
        String newName = StringsKt.trim((CharSequence) this.nameField.getText().toString()).toString();
        // An empty name or the unchanged current name is ignored with no message; a name matching
        // any existing record shows a long toast and stops, so renaming a to b when b exists is
        // refused.
        if (newName.length() > 0 && newName.compareTo(recordsName[this.position]) != 0) {
            for (String str : recordsName) {
                if (newName.compareTo(str) == 0) {
                    Toast.makeText(recordListAdapter.getContext(), R.string.record_name_alredy_in_use, 1).show();
                    return;
                }
            }
            new Thread(new com.applovin.impl.sdk.z_2(this.adapter, this.owner, this.position, newName)).start();
        }
    }
}
