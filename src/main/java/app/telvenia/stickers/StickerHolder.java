// Missing class of the kit customizer (the holder that ScaleController and the sticker touch handler Pad read), written from its callers.
package app.telvenia.stickers;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** One placed sticker's pieces: its view, its state, and the layout it sits in. */
public final class StickerHolder {
    /**
     * All three references are final: a holder always points at the view, item and layout it was
     * made with.
     */
    public final ImageView imageView;
    public final StickerItem item;
    public final ConstraintLayout container;

    /**
     * Stores its arguments as given, with no checks.
     */
    public StickerHolder(ImageView imageView, StickerItem item, ConstraintLayout container) {
        this.imageView = imageView;
        this.item = item;
        this.container = container;
    }
}
