package app.kits.support;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import app.records.DialogButtonListener;
import app.records.DialogClickAction;
import app.records.DialogClickHandler;
import app.records.RowAdapter;
import br.com.dalvelio.funkbrasil.R;
import br.com.dalvelio.pads.kits.KitsActivity;

/**
 * The buttons of a user kit row (RowAdapter mode 2): 0 picks a background image, 1 exports and
 * shares the kit, 2 renames it, 3 deletes it after asking.
 */
public final class KitRowClickListener implements View.OnClickListener {
    public final RowAdapter adapter;
    public final Kit kit;
    public final int action;

    public KitRowClickListener(RowAdapter adapter, Kit kit, int action) {
        this.adapter = adapter;
        this.kit = kit;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        KitsFragment fragment = (KitsFragment) adapter.owner;
        switch (action) {
            case 0: {
                if (!(fragment.getActivity() instanceof KitsActivity)) return;
                KitsActivity activity = (KitsActivity) fragment.getActivity();
                fragment.selectedKit = kit;
                activity.setPagerAdapter(fragment);
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                activity.getResultLauncher().launch(intent);
                break;
            }
            case 1:
                new Thread(new ExportTask(adapter, kit, 0)).start();
                break;
            case 2: {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext(), R.style.CustomDialog);
                builder.setTitle(R.string.record_rename);
                EditText input = new EditText(fragment.getContext());
                input.setText(kit.getName());
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                builder.setView(input);
                builder.setPositiveButton(R.string.dialog_ok, new DialogClickAction(adapter, input, kit, 1));
                builder.setNegativeButton(R.string.dialog_cancel, new DialogButtonListener(6));
                builder.show();
                break;
            }
            default: {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext(), R.style.CustomDialog);
                builder.setTitle(R.string.record_delete);
                builder.setMessage(R.string.kits_delete_message);
                builder.setPositiveButton(R.string.dialog_yes, new DialogClickHandler(5, adapter, kit));
                builder.setNegativeButton(R.string.dialog_no, new DialogButtonListener(6));
                builder.show();
                break;
            }
        }
    }
}
