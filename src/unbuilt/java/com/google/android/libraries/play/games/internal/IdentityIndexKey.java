/*
 * Map key that matches on the exact target object, by reference, plus an index, so messages with
 * equal content stay distinct keys.
 */
package com.google.android.libraries.play.games.internal;

public final class IdentityIndexKey {

    public final Object target;
    public final int index;

    public IdentityIndexKey(MessageLite target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IdentityIndexKey)) {
            return false;
        }

        IdentityIndexKey other = (IdentityIndexKey) obj;
        return target == other.target && index == other.index;
    }

    @Override
    public final int hashCode() {
        int targetHash = System.identityHashCode(target);
        // Example: identity hash 3 and index 2 give 3 * 65535 + 2 = 196607; large products wrap in
        // int arithmetic.
        return targetHash * 65535 + index;
    }
}
