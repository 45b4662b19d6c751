/*
 * Wraps one OneArgCallback as a binding.Binding, kept in the final model field.
 */
package app.telvenia.stickers;

import app.functions.OneArgCallback;

public final class ModelHolder implements binding.Binding {
    public final OneArgCallback model;

    public ModelHolder(OneArgCallback oneArgCallback) {
        this.model = oneArgCallback;
    }
}
