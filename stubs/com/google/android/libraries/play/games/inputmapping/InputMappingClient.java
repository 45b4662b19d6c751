// Stand-in for com.google.android.libraries.play.games.inputmapping.InputMappingClient (Play Games Input SDK, not served).
package com.google.android.libraries.play.games.inputmapping;

import com.google.android.libraries.play.games.inputmapping.datamodel.InputMap;

/**
 * Keeps the app's input map provider and its remapping listener. On a PC the user remaps keys in
 * the Play Games app; here {@link #remap(InputMap)} is that change, which the listener hears.
 */
public final class InputMappingClient {
    private InputMappingProvider provider;
    private InputRemappingListener listener;

    InputMappingClient() {
    }

    public void setInputMappingProvider(InputMappingProvider provider) {
        this.provider = provider;
    }

    public void clearInputMappingProvider() {
        provider = null;
    }

    public void registerRemappingListener(InputRemappingListener listener) {
        this.listener = listener;
    }

    public void unregisterRemappingListener() {
        listener = null;
    }

    /** The user saved remapped keys: the registered listener gets the remapped map. */
    public void remap(InputMap remapped) {
        if (listener != null) listener.onInputMapChanged(remapped);
    }
}
