// Stand-in for com.google.android.libraries.play.games.inputmapping.datamodel.InputMap (Play Games Input SDK, not served).
package com.google.android.libraries.play.games.inputmapping.datamodel;

import java.util.List;

public abstract class InputMap {
    public abstract List<InputGroup> inputGroups();

    public abstract int inputRemappingOption();

    public static InputMap create(List<InputGroup> groups, int remappingOption) {
        return new InputMap() {
            @Override public List<InputGroup> inputGroups() { return groups; }
            @Override public int inputRemappingOption() { return remappingOption; }
        };
    }
}
