/*
 * Writes numbers as decimal text whose digits always read the value as unsigned, so negative
 * inputs print as large positive numbers. The unsigned flag only chooses whether the text goes to
 * writeUnsignedText or writeText.
 */
package core.proto;

import app.lesson.FlowSource;

public final class NumberWriter extends FlowSource {
    public final boolean unsigned;

    public NumberWriter(app.pads.ui.OutputSink outputSink, boolean unsigned) {
        super(outputSink, false);
        this.unsigned = unsigned;
    }

    @Override
    public final void writeByte(byte b) {
        // Masking with 255 maps -1 to "255" and -128 to "128".
        String text = String.valueOf(b & 255);
        if (this.unsigned) {
            writeUnsignedText(text);
        } else {
            writeText(text);
        }
    }

    @Override
    public final void writeInt(int i) {
        // Widening through the 32-bit mask maps -1 to "4294967295".
        String text = Long.toString(i & 0xffffffffL, 10);
        if (this.unsigned) {
            writeUnsignedText(text);
        } else {
            writeText(text);
        }
    }

    // Both branches render the value as an unsigned decimal.
    @Override
    public final void writeLong(long value) {
        String text;
        if (this.unsigned) {
            if (value == 0) {
                text = "0";
            } else {
                if (value > 0) {
                    text = Long.toString(value, 10);
                } else {
                    // Read as unsigned, a negative long is 2^63 or more. Shifting right by one and
                    // then dividing by 5 gives the unsigned value divided by 10 as a positive
                    // long.
                    char[] digits = new char[64];
                    long quotient = (value >>> 1) / 5;
                    int pos = 63;
                    // The last digit is the remainder, found with wrapping arithmetic. For -1,
                    // quotient is 1844674407370955161, 10 × quotient wraps to -6, and -1 - (-6)
                    // gives 5, the final digit of 18446744073709551615.
                    digits[63] = Character.forDigit((int) (value - (10 * quotient)), 10);
                    while (quotient > 0) {
                        pos--;
                        digits[pos] = Character.forDigit((int) (quotient % 10), 10);
                        quotient /= 10;
                    }
                    text = new String(digits, pos, 64 - pos);
                }
            }
            writeUnsignedText(text);
            return;
        }
        if (value != 0) {
            if (value > 0) {
                text = Long.toString(value, 10);
            } else {
                char[] digits = new char[64];
                long quotient = (value >>> 1) / 5;
                int pos = 63;
                digits[63] = Character.forDigit((int) (value - (10 * quotient)), 10);
                while (quotient > 0) {
                    pos--;
                    digits[pos] = Character.forDigit((int) (quotient % 10), 10);
                    quotient /= 10;
                }
                text = new String(digits, pos, 64 - pos);
            }
        } else {
            text = "0";
        }
        writeText(text);
    }

    @Override
    public final void writeShort(short s) {
        // Masking with 65535 maps -1 to "65535".
        String text = String.valueOf(s & 65535);
        if (this.unsigned) {
            writeUnsignedText(text);
        } else {
            writeText(text);
        }
    }
}
