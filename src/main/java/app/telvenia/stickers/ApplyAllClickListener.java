/*
 * On click, turns the loading state off through DialogUtils, then passes each element of the
 * shared static TelveNiaActivity.stickerItems list to removeOverlayView. Each element is cast, so
 * the list must hold only StickerItem objects.
 */
package app.telvenia.stickers;

import android.view.View;

import app.utils.DialogUtils;

import com.ralvaria.kolb_general.custom.TelveNiaActivity;

import java.util.ArrayList;

public final class ApplyAllClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ArrayList arrayList = TelveNiaActivity.stickerItems;
        DialogUtils.setLoadingState(false);
        ArrayList items = TelveNiaActivity.stickerItems;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            DialogUtils.removeOverlayView((StickerItem) items.get(i));
        }
    }
}
