// Stand-in for Google Play Billing Library internals (logging payload message and its builder in one).
package com.google.android.gms.internal.play_billing;

public final class zziz {
    public int value;

    public static zziz zzc() { return new zziz(); }

    public zziz zza(int value) { this.value = value; return this; }

    public Object zze() { return this; }
}
