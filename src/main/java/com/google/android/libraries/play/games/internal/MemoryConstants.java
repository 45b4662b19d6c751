package com.google.android.libraries.play.games.internal;

import libcore.io.Memory;

public abstract class MemoryConstants {
    public static final int NATIVE_BYTE_ORDER_FLAG;

    static {
        NATIVE_BYTE_ORDER_FLAG = 0;
        // Resolves libcore's Memory class during class initialization.
        Class<Memory> memoryClass = Memory.class;
    }
}
