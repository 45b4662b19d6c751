/*
 * Declares a message with three int fields and a qd reference, and registers one shared default
 * instance with h when the class loads.
 */
package com.google.android.libraries.play.games.internal;

public final class ud_2 extends c8_2 implements u8_2
{
    private static final ud_2 zzh;
    private int zza;
    private int zze;
    private int zzf;
    private qd zzg;
    
    static {
        h(ud_2.class, zzh = new ud_2());
    }
    
    @Override
    public final Object o(final int i, final c8_2 message) {
        // i minus one selects the result: 0 returns byte 1, 2 a c9_2 over the default, 3 a new
        // instance, 4 an nb_2 builder over the default, 5 the default, and anything else null.
        final int n = i - 1;
        Object result = null;
        if (n != 0) {
            if (n != 2) {
                if (n != 3) {
                    if (n != 4) {
                        if (n == 5) {
                            result = ud_2.zzh;
                        }
                    }
                    else {
                        result = new nb_2(ud_2.zzh);
                    }
                    return result;
                }
                return new ud_2();
            }
            else {
                final Object[] array = {"", "", "", ""};
                return new c9_2(ud_2.zzh, "", array);
            }
        }
        return (byte)1;
    }
}
