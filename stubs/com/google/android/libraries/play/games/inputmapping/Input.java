// Stand-in for com.google.android.libraries.play.games.inputmapping.Input (Play Games Input SDK, not served).
package com.google.android.libraries.play.games.inputmapping;

import android.app.Activity;

public final class Input {
    private static final InputMappingClient client = new InputMappingClient();

    private Input() {
    }

    /** The one client of the process (on a PC, the one that the Play Games app talks to). */
    public static InputMappingClient getInputMappingClient(Activity activity) {
        return client;
    }
}
