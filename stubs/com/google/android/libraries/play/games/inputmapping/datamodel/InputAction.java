// Stand-in for com.google.android.libraries.play.games.inputmapping.datamodel.InputAction (Play Games Input SDK, not served).
package com.google.android.libraries.play.games.inputmapping.datamodel;

public abstract class InputAction {
    public abstract InputIdentifier inputActionId();

    public abstract InputControls inputControls();

    public abstract InputControls remappedInputControls();

    public abstract int inputRemappingOption();

    public static InputAction create(String label, long uniqueId, InputControls controls, int remappingOption) {
        // The label is dropped, unlike the real InputAction, which keeps it; remappedInputControls
        // returns the given controls.
        InputIdentifier id = InputIdentifier.create("", uniqueId);
        return new InputAction() {
            @Override public InputIdentifier inputActionId() { return id; }
            @Override public InputControls inputControls() { return controls; }
            @Override public InputControls remappedInputControls() { return controls; }
            @Override public int inputRemappingOption() { return remappingOption; }
        };
    }
}
