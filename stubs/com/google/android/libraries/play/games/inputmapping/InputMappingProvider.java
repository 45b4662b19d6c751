// Stand-in for com.google.android.libraries.play.games.inputmapping.InputMappingProvider (Play Games Input SDK, not served).
package com.google.android.libraries.play.games.inputmapping;

import com.google.android.libraries.play.games.inputmapping.datamodel.InputMap;

public interface InputMappingProvider {
    InputMap onProvideInputMap();
}
