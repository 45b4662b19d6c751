// Stand-in for Google Play Billing Library internals (logging payload message and its builder in one).
package com.google.android.gms.internal.play_billing;

public final class zzig {
    public int responseCode;
    public String debugMessage;
    public zzie reason;

    public static zzig zzc() { return new zzig(); }

    public zzig zzo(int responseCode) { this.responseCode = responseCode; return this; }

    public zzig zzl(String debugMessage) { this.debugMessage = debugMessage; return this; }

    public zzig zzn(zzie reason) { this.reason = reason; return this; }
}
