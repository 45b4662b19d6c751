// Stand-in for Google Play Billing Library internals (R8-inlined immutable list helper).
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class zzbt {
    private zzbt() {}

    /** Immutable copy. */
    public static <E> List<E> zzj(Collection<? extends E> items) {
        return Collections.unmodifiableList(new ArrayList<E>(items));
    }
}
