// Missing listener of the kit customizer's cell grid (app.records.RecordListAdapter type 2), written
// from its caller.
package app.records;

import android.content.Intent;
import android.view.View;

import com.ralvaria.kolb_general.custom.TelveNiaActivity;

import ads.AppOpenAdManager;
import unnamed.ClickDispatcher;

/**
 * The "add" cell (kind 0) of the customizer grid: picks an image of the phone. On the elements
 * list the image becomes the drum (TelveNiaActivity.imagePickerLauncher, as ClickDispatcher op 0
 * does); on the sticker list it becomes a new sticker (fileChooserLauncher).
 */
public final class DefaultClickListener implements View.OnClickListener {
    public final RecordListAdapter adapter;
    public final int kind;

    public DefaultClickListener(RecordListAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be a TelveNiaActivity, or the cast throws.
        TelveNiaActivity activity = (TelveNiaActivity) adapter.getContext();
        // This compares identity, not contents: only the exact list object returned by
        // getStickerNames counts as the sticker list. An equal copy would take the element path.
        if (adapter.getData() != activity.getStickerNames()) {
            // Element lists hand the tap to ClickDispatcher op 0 and return, so the code below
            // runs only for stickers.
            new ClickDispatcher(adapter, 0).onClick(v);
            return;
        }
        // As for the drum image: returning from the system picker is no fresh app start.
        AppOpenAdManager.INSTANCE.setPaused(true);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chosen image arrives through fileChooserLauncher's result callback, not in this
        // method.
        activity.getFileChooserLauncher().launch(intent);
    }
}
