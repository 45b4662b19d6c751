// Stand-in for com.google.android.libraries.play.games.inputmapping.datamodel.InputGroup (Play Games Input SDK, not served).
package com.google.android.libraries.play.games.inputmapping.datamodel;

import java.util.List;

public abstract class InputGroup {
    public abstract List<InputAction> inputActions();

    public abstract int inputRemappingOption();

    public static InputGroup create(String label, List<InputAction> actions, long uniqueId, int remappingOption) {
        // Label and uniqueId are dropped; the real InputGroup keeps both.
        return new InputGroup() {
            @Override public List<InputAction> inputActions() { return actions; }
            @Override public int inputRemappingOption() { return remappingOption; }
        };
    }
}
