/*
 * Declares a message whose default instance is registered with h on class load and which keeps a
 * byte flag, zzo, that o both reads and writes. The constructor starts zzo at 2 and points zzg at
 * the shared b9_2.e. Besides the flag, o returns a yd_2 builder, a new instance, the default, or a
 * c9_2 whose array names we_2 and xb_2.E.
 */
package com.google.android.libraries.play.games.internal;

public final class ue_2 extends c8_2 implements u8_2
{
    private static final ue_2 zzp;
    private int zza;
    private long zze;
    private int zzf;
    private float zzh;
    private te_2 zzi;
    private d_2 zzj;
    private long zzk;
    private boolean zzl;
    private long zzm;
    private long zzn;
    /**
     * Stays 2 until o runs with a code of 1 or 6 and above, which stores 0 for a null message and
     * 1 otherwise.
     */
    private byte zzo;
    private k8_2 zzg;
    
    static {
        h(ue_2.class, zzp = new ue_2());
    }
    
    public ue_2() {
        this.zzo = 2;
        this.zzg = b9_2.e;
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
                            result = ue_2.zzp;
                        }
                        else {
                            byte initialized;
                            // Only the null-ness of message matters here; its contents are not
                            // read.
                            if (message == null) {
                                initialized = 0;
                            }
                            else {
                                initialized = 1;
                            }
                            this.zzo = initialized;
                            return null;
                        }
                    }
                    else {
                        result = new yd_2(ue_2.zzp);
                    }
                    return result;
                }
                return new ue_2();
            }
            else {
                final Object[] array = {"", "", "", we_2.class, "", xb_2.E, "", "", "", "", "", "", ""};
                return new c9_2(ue_2.zzp, "", array);
            }
        }
        // Code 0 returns the stored zzo rather than a fixed 1, so before any store it reports 2.
        return this.zzo;
    }
}
