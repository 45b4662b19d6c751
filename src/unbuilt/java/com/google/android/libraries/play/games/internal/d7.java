/*
 * Message with a boolean, an m7_2 value starting as m7_2.b, a string, a k8_2 list and an int zza.
 * Like d1, it hands out l0_2 builders for code 5.
 */
package com.google.android.libraries.play.games.internal;

public final class d7 extends c8_2 implements u8_2 {
    private static final d7 zzi = new d7();
    private boolean zzh;
    private m7_2 zze = m7_2.b;
    private String zzf = "";
    private k8_2 zzg = b9_2.e;
    private int zza;

    static {
        c8_2.h(d7.class, zzi);
    }

    // Serves the initialization flag, the schema, new instances, builders and the default instance.
    @Override
    public final Object o(int method, c8_2 arg) {
        // Code 2 maps to i = 1 and returns null, as does any code above 6.
        int i = method - 1;
        if (i == 0) {
            return (byte) 1;
        }
        if (i == 2) {
            return new c9_2(zzi, "", new Object[]{"", "", "",
                    "", ""});
        }
        if (i == 3) {
            return new d7();
        }
        if (i == 4) {
            return new l0_2(zzi);
        }
        if (i != 5) {
            return null;
        }
        return zzi;
    }
}
