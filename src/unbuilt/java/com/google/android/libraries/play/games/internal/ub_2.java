/*
 * Holds a message with six scalar fields whose presence is tracked as bits in zza, plus two int
 * lists, and registers one shared default instance with h when the class loads. Builders come from
 * u(), which asks that default for t(). The method o answers a numeric code by returning that
 * default, a fresh instance, a tb_2 builder or a c9_2 built from the default and an object array.
 */
package com.google.android.libraries.play.games.internal;

public final class ub_2 extends c8_2 implements u8_2
{
    private static final ub_2 zzm;
    /**
     * Presence bits: v sets 0x1, w 0x2, x 0x4, y 0x8, z 0x10 and C 0x20; the setters only ever set
     * bits and never clear them.
     */
    private int zza;
    private long zze;
    private int zzh;
    private int zzi;
    private int zzj;
    private int zzk;
    private int zzl;
    private g8_2 zzf;
    private g8_2 zzg;
    
    static {
        h(ub_2.class, zzm = new ub_2());
    }
    
    public ub_2() {
        this.zzf = d8_2.e;
        this.zzg = d8_2.e;
    }
    
    public static tb_2 u() {
        return (tb_2)zzm.t();
    }
    
    /**
     * Stores n minus one, so A(1) appends 0. Unless the current list's a flag is set, the list is
     * first replaced by whatever c8_2.l returns for it, and the append goes to that replacement.
     */
    public final void A(final int n) {
        final g8_2 list = this.zzf;
        if (!((h7_2)list).a) {
            this.zzf = c8_2.l(list);
        }
        ((d8_2)this.zzf).c(n - 1);
    }
    
    /**
     * Same replace-then-append rule as A, applied to the zzg list, and it also stores one below
     * its argument.
     */
    public final void B(final int n) {
        final g8_2 list = this.zzg;
        if (!((h7_2)list).a) {
            this.zzg = c8_2.l(list);
        }
        ((d8_2)this.zzg).c(n - 1);
    }
    
    public final void y(final int value) {
        this.zza |= 0x8;
        this.zzj = value;
    }
    
    public final void w(final int value) {
        this.zza |= 0x2;
        this.zzh = value;
    }
    
    public final void z(final int value) {
        this.zza |= 0x10;
        this.zzk = value;
    }
    
    public final void x(final int value) {
        this.zza |= 0x4;
        this.zzi = value;
    }
    
    /**
     * C stores one below its argument, so C(3) keeps 2.
     */
    public final void C(int value) {
        value -= 1;
        this.zzl = value;
        this.zza |= 0x20;
    }
    
    public final void v(final long value) {
        this.zza |= 0x1;
        this.zze = value;
    }
    
    @Override
    public final Object o(final int i, final c8_2 message) {
        // Dispatch on i minus one: 0 gives byte 1, 2 a c9_2 over the default and the array below,
        // 3 a fresh instance, 4 a tb_2 builder on the default, 5 the default itself, and any other
        // value null.
        final int n = i - 1;
        Object result = null;
        if (n != 0) {
            if (n != 2) {
                if (n != 3) {
                    if (n != 4) {
                        if (n == 5) {
                            result = ub_2.zzm;
                        }
                    }
                    else {
                        result = new tb_2(ub_2.zzm);
                    }
                    return result;
                }
                return new ub_2();
            }
            else {
                final Object[] array = {"", "", "", c_2.D, "", c_2.C, "", "", "", "", "", c_2.B};
                return new c9_2(ub_2.zzm, "", array);
            }
        }
        return (byte)1;
    }
}
