/*
 * Message kinds. Each one carries a fixed number, returned by getNumber, with 0 for an unknown
 * kind.
 */
package app.messaging;

import app.encoding.EnumNumber;

public enum MessageType implements EnumNumber {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);

    public final int number;

    MessageType(int number) {
        this.number = number;
    }

    @Override
    public int getNumber() {
        return number;
    }
}
