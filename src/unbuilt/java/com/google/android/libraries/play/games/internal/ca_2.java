/*
 * Message type with a String field and two ints, registered with c8_2 under its static default
 * instance zzg. Its o method answers the runtime's requests by operation code.
 */
package com.google.android.libraries.play.games.internal;

public final class ca_2 extends c8_2 implements u8_2 {
    private static final ca_2 zzg = new ca_2();
    private int zza;
    private String zze = "";
    private int zzf;

    static {
        c8_2.h(ca_2.class, zzg);
    }

    // Serves the initialization flag, the schema, new instances, builders and the default instance.
    @Override
    public final Object o(int method, c8_2 arg) {
        // Codes are shifted down by one, so o(6, x) returns zzg and o(2, x) falls through to null.
        int i = method - 1;
        if (i == 0) {
            return (byte) 1;
        }
        if (i == 2) {
            return new c9_2(zzg, "", new Object[]{"", "", "", c_2.p});
        }
        if (i == 3) {
            return new ca_2();
        }
        if (i == 4) {
            return new t9_2(zzg);
        }
        if (i != 5) {
            return null;
        }
        return zzg;
    }
}
