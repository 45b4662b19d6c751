// Stand-in for Google Play Billing Library internals (failure logging event and its builder in one).
package com.google.android.gms.internal.play_billing;

public final class zzhx {
    public Object details;
    public int operation;
    public Object info;

    public static zzhx zzc() { return new zzhx(); }

    public zzhx zzl(Object details) { this.details = details; return this; }

    public zzhx zzp(int operation) { this.operation = operation; return this; }

    public zzhx zzm(Object info) { this.info = info; return this; }

    public Object zze() { return this; }
}
