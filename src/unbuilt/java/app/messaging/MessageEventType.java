/*
 * Message event kinds. Each one carries a fixed number, returned by getNumber, with 0 for an
 * unknown event.
 */
package app.messaging;

import app.encoding.EnumNumber;

public enum MessageEventType implements EnumNumber {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    public final int number;

    MessageEventType(int number) {
        this.number = number;
    }

    @Override
    public int getNumber() {
        return number;
    }
}
