/*
 * Stands for a state with nothing left to read: its state is 1, no bytes are available, and a read
 * of nonzero length throws.
 */
package deflate64;

import ads.AdClickHelper;

public final class EmptyDeflate64Stream extends AdClickHelper {
    @Override
    public final int state() {
        return 1;
    }

    @Override
    public final int available() {
        return 0;
    }

    @Override
    public final boolean hasData() {
        return false;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) {
        if (length == 0) {
            return 0;
        }
        throw new IllegalStateException("Cannot read in this state");
    }
}
