package com.google.android.libraries.play.games.internal;

public final class cb_2 extends c8_2 implements u8_2 {
    private static final cb_2 zzh = new cb_2();
    private byte zzg = (byte) 2;
    private int zza;
    private sb zze;
    private long zzf;

    static {
        c8_2.h(cb_2.class, zzh);
    }

    // Serves the initialization flag, the schema, new instances, builders and the default instance;
    // any other operation records whether the message is initialized.
    @Override
    public final Object o(int method, c8_2 arg) {
        int i = method - 1;
        if (i == 0) {
            return Byte.valueOf(zzg);
        }
        if (i == 2) {
            return new c9_2(zzh, "", new Object[]{"", "", ""});
        }
        if (i == 3) {
            return new cb_2();
        }
        if (i == 4) {
            return new t9_2(zzh);
        }
        if (i != 5) {
            zzg = arg == null ? (byte) 0 : (byte) 1;
            return null;
        }
        return zzh;
    }
}
