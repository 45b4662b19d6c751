/*
 * Builds the keyboard map handed to the Play Games input SDK, with fifteen pad actions in one
 * group and five control actions in another. The provider is a method reference, so every request
 * rebuilds the map from the fixed key table.
 */
package inputmap;

import android.view.KeyEvent;

import com.google.android.libraries.play.games.inputmapping.InputMappingProvider;
import com.google.android.libraries.play.games.inputmapping.datamodel.InputAction;
import com.google.android.libraries.play.games.inputmapping.datamodel.InputControls;
import com.google.android.libraries.play.games.inputmapping.datamodel.InputGroup;
import com.google.android.libraries.play.games.inputmapping.datamodel.InputMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The pad screen's key map for keyboards (Play Games on PC). Action ids: 11..35 are the pads by
 * row (tens) and column (units) — keys 1-5, Q-T and A-G; 555 kit store (K), 666 stop all
 * (space), 777 switch bank (B), 888 edit mode (Z), 999 kit video (V).
 */
public final class InputMapHolder {
    /**
     * Indexed by row and then by column, matching the pad grid; buildMap loops from one and
     * subtracts one to index it.
     */
    private static final int[][] PAD_KEYS = {
            {KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5},
            {KeyEvent.KEYCODE_Q, KeyEvent.KEYCODE_W, KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_R, KeyEvent.KEYCODE_T},
            {KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_D, KeyEvent.KEYCODE_F, KeyEvent.KEYCODE_G},
    };

    public static final InputMappingProvider provider = InputMapHolder::buildMap;

    private InputMapHolder() {
    }

    private static InputMap buildMap() {
        List<InputAction> pads = new ArrayList<>();
        for (int row = 1; row <= 3; row++) {
            for (int col = 1; col <= 5; col++) {
                // The label counts pads left to right and top to bottom, while the id encodes
                // position: row 2, column 3 gives label Pad 8 and id 23.
                pads.add(action("Pad " + ((row - 1) * 5 + col), row * 10 + col, PAD_KEYS[row - 1][col - 1]));
            }
        }
        List<InputAction> controls = Arrays.asList(
                action("Kits", 555, KeyEvent.KEYCODE_K),
                action("Stop all", 666, KeyEvent.KEYCODE_SPACE),
                action("Bank", 777, KeyEvent.KEYCODE_B),
                action("Edit", 888, KeyEvent.KEYCODE_Z),
                action("Video", 999, KeyEvent.KEYCODE_V));
        // Pads form group 1 and controls form group 2, so the two sets are listed separately.
        return InputMap.create(Arrays.asList(
                InputGroup.create("Pads", pads, 1, 0),
                InputGroup.create("Controls", controls, 2, 0)), 0);
    }

    private static InputAction action(String label, long id, int keyCode) {
        // Each action binds exactly one key and no mouse input.
        return InputAction.create(label, id,
                InputControls.create(Collections.singletonList(keyCode), Collections.emptyList()), 0);
    }
}
