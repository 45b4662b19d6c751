/*
 * Platform kinds. Each one carries a fixed number, returned by getNumber, with 0 for an unknown
 * OS.
 */
package app.messaging;

import app.encoding.EnumNumber;

public enum PlatformType implements EnumNumber {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);

    public final int number;

    PlatformType(int number) {
        this.number = number;
    }

    @Override
    public int getNumber() {
        return number;
    }
}
