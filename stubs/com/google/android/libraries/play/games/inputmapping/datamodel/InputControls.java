// Stand-in for com.google.android.libraries.play.games.inputmapping.datamodel.InputControls (Play Games Input SDK, not served).
package com.google.android.libraries.play.games.inputmapping.datamodel;

import java.util.List;

public abstract class InputControls {
    public abstract List<Integer> keycodes();

    public abstract List<Integer> mouseActions();

    public static InputControls create(List<Integer> keycodes, List<Integer> mouseActions) {
        return new InputControls() {
            @Override public List<Integer> keycodes() { return keycodes; }
            @Override public List<Integer> mouseActions() { return mouseActions; }
        };
    }
}
