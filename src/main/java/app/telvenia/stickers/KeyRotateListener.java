/*
 * Maps key-down events from the arrow keys onto one sticker. Up and down scale it through
 * ScaleController, while left and right rotate the ImageView and copy the new angle into the
 * StickerItem.
 */
package app.telvenia.stickers;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

public final class KeyRotateListener implements View.OnKeyListener {
    public final ScaleController controller;
    public final ImageView imageView;
    public final StickerItem item;

    public KeyRotateListener(ScaleController scaleController, ImageView imageView, StickerItem stickerItem) {
        this.controller = scaleController;
        this.imageView = imageView;
        this.item = stickerItem;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Action 0 is KeyEvent.ACTION_DOWN, so only key-down events act. Any other action is left
        // unconsumed so other handlers still see it.
        if (keyEvent.getAction() != 0)
            return false;
        ScaleController controller = this.controller;
        View imageView = this.imageView;
        StickerItem stickerItem = this.item;
        switch (keyCode) {
            // Codes 19 to 22 are KeyEvent's D-pad up, down, left and right codes. Up scales by 1.1
            // and down by 0.9, and returning true consumes the key.
            case 19:
                controller.applyScale(1.1F);
                return true;
            case 20:
                controller.applyScale(0.9F);
                return true;
            case 21:
                imageView.setRotation(imageView.getRotation() - 5.0F);
                // The view's angle is read back after the 5-degree step, so the stored item always
                // holds the rotation that is shown.
                stickerItem.rotation = imageView.getRotation();
                return true;
            case 22:
                imageView.setRotation(imageView.getRotation() + 5.0F);
                stickerItem.rotation = imageView.getRotation();
                return true;
            default:
                return false;
        }
    }
}
