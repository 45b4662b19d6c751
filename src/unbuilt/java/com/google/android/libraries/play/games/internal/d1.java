/*
 * Message holding two k8_2 lists, both starting as b9_2.e, plus an int zza. Its schema names e1_2
 * once per list, and its builder is l0_2.
 */
package com.google.android.libraries.play.games.internal;

public final class d1 extends c8_2 implements u8_2 {
    private static final d1 zzg = new d1();
    private k8_2 zze = b9_2.e;
    private k8_2 zzf = b9_2.e;
    private int zza;

    static {
        c8_2.h(d1.class, zzg);
    }

    // Serves the initialization flag, the schema, new instances, builders and the default instance.
    @Override
    public final Object o(int method, c8_2 arg) {
        // o(1, x) returns 1 and o(6, x) returns zzg, while any code other than 1 and 3 through 6
        // returns null.
        int i = method - 1;
        if (i == 0) {
            return (byte) 1;
        }
        if (i == 2) {
            return new c9_2(zzg, "", new Object[]{"", "",
                    e1_2.class, "", e1_2.class});
        }
        if (i == 3) {
            return new d1();
        }
        if (i == 4) {
            return new l0_2(zzg);
        }
        if (i != 5) {
            return null;
        }
        return zzg;
    }
}
