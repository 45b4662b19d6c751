// Stand-in for Google Play Billing Library internals (logging payload helpers inlined by R8), under the name the decompiled code uses.
package billingclient;

import com.google.android.gms.internal.play_billing.zzib;
import com.google.android.gms.internal.play_billing.zzil;

public final class ResponseCodes {
    private ResponseCodes() {}

    public static zzib successEvent(int operation, zzil broadcastAction) {
        zzib event = zzib.zzc();
        event.zzo(operation);
        return event;
    }
}
