/*
 * Declares a large message holding 24 object fields of other classes in this package, two strings
 * and three k8_2 lists, and registers one default instance with h when the class loads. Like ue_2,
 * it keeps a byte flag, zzI, that o returns for code 0 and overwrites for code 1 or 6 and above.
 * Other codes give an l0_2 builder, a new instance, the default or a c9_2.
 */
package com.google.android.libraries.play.games.internal;

public final class v0_2 extends c8_2 implements u8_2
{
    private static final v0_2 zzJ;
    private d0_2 zzA;
    private w_2 zzD;
    private p0_2 zzE;
    private e0_2 zzF;
    private fe_2 zzG;
    private v_2 zzH;
    private int zza;
    private long zze;
    private ke zzh;
    private w0_2 zzi;
    private pe_2 zzj;
    private z_2 zzk;
    private k0_2 zzl;
    private od_2 zzm;
    private f0_2 zzn;
    private h0_2 zzo;
    private ue_2 zzp;
    private l_2 zzq;
    private y0_2 zzr;
    private ae_2 zzt;
    private u0_2 zzu;
    private kd_2 zzv;
    private t0_2 zzw;
    private x_2 zzx;
    private ee_2 zzy;
    private s0_2 zzz;
    private byte zzI;
    private String zzf;
    private String zzg;
    private k8_2 zzs;
    private k8_2 zzB;
    private k8_2 zzC;
    
    static {
        h(v0_2.class, zzJ = new v0_2());
    }
    
    public v0_2() {
        // Both strings start empty rather than null.
        this.zzf = "";
        this.zzg = "";
        // zzB and zzC are chained from zzs, so all three lists start as the same b9_2.e reference.
        this.zzs = b9_2.e;
        this.zzB = this.zzs;
        this.zzC = this.zzB;
        this.zzI = 2;
    }
    
    @Override
    public final Object o(final int i, final c8_2 message) {
        final int n = i - 1;
        Object result = null;
        if (n != 0) {
            if (n != 2) {
                if (n != 3) {
                    if (n != 4) {
                        if (n == 5) {
                            result = v0_2.zzJ;
                        }
                        else {
                            byte initialized;
                            // A null message stores 0 and any other stores 1. Until this runs, zzI
                            // keeps the 2 set in the constructor.
                            if (message == null) {
                                initialized = 0;
                            }
                            else {
                                initialized = 1;
                            }
                            this.zzI = initialized;
                            return null;
                        }
                    }
                    else {
                        result = new l0_2(v0_2.zzJ);
                    }
                    return result;
                }
                return new v0_2();
            }
            else {
                // The array handed to c9_2 names ge, z0_2 and i0_2 as classes and is built anew on
                // every code-2 call.
                final Object[] array = {"", "", "", "", "", "", "", "", "", "", "", "", "",
                        "", "", "", "", "", "", "", "", "", "", "", "", "", ge.class,
                        "", "", "", z0_2.class, "", i0_2.class, ""};
                return new c9_2(v0_2.zzJ, "", array);
            }
        }
        return this.zzI;
    }
}
