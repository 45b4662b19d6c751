// Stand-in for Google Play Billing Library internals (success logging event and its builder in one).
package com.google.android.gms.internal.play_billing;

public final class zzib {
    public int operation;
    public Object info;

    public static zzib zzc() { return new zzib(); }

    public zzib zzo(int operation) { this.operation = operation; return this; }

    public zzib zzl(Object info) { this.info = info; return this; }

    public Object zze() { return this; }
}
