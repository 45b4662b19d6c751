/*
 * Message with six repeated fields and no presence bitmask, registered with c8_2 under the default
 * instance zzj. Its o method serves the schema, new instances and the e_2 builder.
 */
package com.google.android.libraries.play.games.internal;

public final class d0_2 extends c8_2 implements u8_2 {
    private static final d0_2 zzj = new d0_2();
    /**
     * Each list starts as the static e instance of its list class, so every new message holds the
     * same default references until a field is replaced.
     */
    private j8_2 zza = o8_2.e;
    private j8_2 zze = o8_2.e;
    private g8_2 zzf = d8_2.e;
    private g8_2 zzg = d8_2.e;
    private g8_2 zzh = d8_2.e;
    private k8_2 zzi = b9_2.e;

    static {
        c8_2.h(d0_2.class, zzj);
    }

    // Serves the initialization flag, the schema, new instances, builders and the default instance.
    @Override
    public final Object o(int method, c8_2 arg) {
        int i = method - 1;
        if (i == 0) {
            return (byte) 1;
        }
        if (i == 2) {
            return new c9_2(zzj, "", new Object[]{"", "", "", "", "", ""});
        }
        if (i == 3) {
            return new d0_2();
        }
        if (i == 4) {
            return new e_2(zzj);
        }
        if (i != 5) {
            return null;
        }
        return zzj;
    }
}
