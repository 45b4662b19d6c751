/*
 * Turns a stream of scale factors into size changes on one sticker's ImageView and records the
 * result in its StickerItem. Consecutive factors in the same direction are multiplied together.
 * Their product is applied once it is at least 0.001 away from 1, while a change of direction only
 * starts a new product. The view is touched only when the item's kind equals the static targetId,
 * which every controller shares.
 */
package app.telvenia.stickers;

import android.graphics.PointF;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;


public final class ScaleController {
    public static int targetId;
    public final StickerHolder bundle;
    public float accumulatedScale;
    public double lastAngle;
    public boolean rotating;
    public float currentScale;
    public float pendingRotation;

    public ScaleController(StickerHolder bundle) {
        this.bundle = bundle;
        this.currentScale = 1.0F;
        new PointF();
        this.accumulatedScale = 1.0F;
    }

    public final void applyScale(float factor) {
        // Example: from the start, with currentScale at 1.0, a call with 1.1 only stores 1.1. A
        // second 1.1 makes the product 1.21, which is applied and then reset to 1. A factor of
        // exactly 1.0 takes the else branch.
        if ((factor > 1.0F && this.currentScale > 1.0F)
                || (factor < 1.0F && this.currentScale < 1.0F)) {
            accumulatedScale *= factor;
            if (Math.abs(accumulatedScale - 1) >= 0.001F) {
                float accumulated = this.accumulatedScale;
                StickerHolder bundle = this.bundle;

                ConstraintLayout targetView = (ConstraintLayout) bundle.container;
                ImageView targetImage = (ImageView) bundle.imageView;
                StickerItem updatedItem = (StickerItem) bundle.item;

                Integer itemViewId = updatedItem.kind;
                int targetViewId = targetId;

                // kind is unboxed only after the null check, so an item without a kind is skipped
                // instead of throwing.
                if (itemViewId != null && itemViewId == targetViewId) {
                    float newScaleX = targetImage.getScaleX() * accumulated;
                    float newScaleY = targetImage.getScaleY() * accumulated;

                    // The scale is applied only outside the 0.9-1.1 width band and while it fits the container
                    if ((!((double) newScaleX > 0.9 * targetImage.getWidth())
                            || !((double) newScaleX < 1.1 * targetImage.getWidth()))
                            && targetImage.getWidth() * newScaleX <= targetView.getWidth()
                            && targetImage.getHeight() * newScaleY <= targetView.getHeight()) {
                        targetImage.setScaleX(newScaleX);
                        targetImage.setScaleY(newScaleY);

                        updatedItem.scaleX = newScaleX;
                        updatedItem.scaleY = newScaleY;
                    }
                }

                // The reset happens even when the view was left unchanged, so a product that fails
                // the checks is dropped rather than carried into the next call.
                this.accumulatedScale = 1.0F;
            }
        } else {
            this.accumulatedScale = factor;
        }

        this.currentScale = factor;
    }
}
