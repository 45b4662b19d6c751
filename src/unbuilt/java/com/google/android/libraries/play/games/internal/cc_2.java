/*
 * Builds a device description message: setters copy android.os.Build values or given strings into
 * fields and set a matching bit in zza to mark each field present. Instances come from the ac_2
 * builder returned by E(), and o supplies c8_2 with the default instance zzH, the schema and new
 * copies. Each String setter throws NullPointerException on a null source before touching zza, so
 * a failed call leaves both presence bits and values as they were.
 */
package com.google.android.libraries.play.games.internal;

import android.os.Build;

public final class cc_2 extends c8_2 implements u8_2 {
    /**
     * Shared default instance, registered with c8_2 in the static block and returned by o for code
     * 6.
     */
    private static final cc_2 zzH = new cc_2();
    /**
     * Presence bitmask: each setter ORs in one power of two, for example F sets 1 and O sets 1024,
     * while A, B and C use 131072, 262144 and 524288.
     */
    private int zza;
    private Object zzf;
    private int zze = 0;
    private int zzF;
    private long zzg;
    private long zzi;
    private String zzh = "";
    private int zzj;
    private String zzk = "";
    private String zzl = "";
    private String zzm = "";
    private String zzn = "";
    private String zzo = "";
    private String zzp = "";
    private String zzq = "";
    private String zzr = "";
    private String zzs = "";
    private String zzt = "";
    private String zzu = "";
    private String zzv = "";
    private String zzw = "";
    private String zzx = "";
    private String zzE = "";
    private int zzA;
    private boolean zzB;
    private int zzC;
    private boolean zzD;
    private int zzG;

    static {
        c8_2.h(cc_2.class, zzH);
    }

    public static ac_2 E() {
        // Casts the result of t() on the default instance to ac_2, the same builder type that o
        // builds for code 5.
        return (ac_2) zzH.t();
    }

    public final void A() {
        String FINGERPRINT = Build.FINGERPRINT;
        if (FINGERPRINT != null) {
            // 131072 is 1 << 17, and the field is marked present only after the fingerprint is
            // known to be non-null.
            this.zza |= 131072;
            this.zzx = FINGERPRINT;
            return;
        }
        throw new NullPointerException();
    }

    public final void B(int i) {
        this.zza |= 262144;
        this.zzy = 0;
    }

    private int zzy;

    public final void C() {
        // Bit 524288 is 1 << 19.
        this.zza |= 524288;
        this.zzz = true;
    }

    private boolean zzz;

    public final void D(bc_2 value) {
        // Copies the a value of the given bc_2, then sets bit 33554432 (1 << 25); a null value
        // throws before the bit is set.
        this.zzF = value.a;
        this.zza |= 33554432;
    }

    public final void F(long value) {
        // Primitive setters need no null check, so F, G and H always set their bits, which are 1,
        // 4 and 8.
        this.zza |= 1;
        this.zzg = value;
    }

    public final void G(long value) {
        this.zza |= 4;
        this.zzi = value;
    }

    public final void H(int value) {
        this.zza |= 8;
        this.zzj = value;
    }

    public final void I(String str) {
        String MODEL = Build.MODEL;
        if (MODEL != null) {
            this.zza |= 16;
            this.zzk = MODEL;
            return;
        }
        throw new NullPointerException();
    }

    public final void J() {
        String PRODUCT = Build.PRODUCT;
        if (PRODUCT != null) {
            this.zza |= 32;
            this.zzl = PRODUCT;
            return;
        }
        throw new NullPointerException();
    }

    public final void K() {
        String HARDWARE = Build.HARDWARE;
        if (HARDWARE != null) {
            this.zza |= 64;
            this.zzm = HARDWARE;
            return;
        }
        throw new NullPointerException();
    }

    public final void L() {
        String DEVICE = Build.DEVICE;
        if (DEVICE != null) {
            this.zza |= 128;
            this.zzn = DEVICE;
            return;
        }
        throw new NullPointerException();
    }

    public final void M() {
        String ID = Build.ID;
        if (ID != null) {
            this.zza |= 256;
            this.zzo = ID;
            return;
        }
        throw new NullPointerException();
    }

    public final void N(String value) {
        // Caller-supplied strings in N, O, u, v and z get the same null check as the Build values,
        // with bits 512, 1024, 2048, 4096 and 65536.
        if (value != null) {
            this.zza |= 512;
            this.zzp = value;
            return;
        }
        throw new NullPointerException();
    }

    public final void O(String value) {
        if (value != null) {
            this.zza |= 1024;
            this.zzq = value;
            return;
        }
        throw new NullPointerException();
    }

    // Serves the initialization flag, the schema, new instances, builders and the default instance.
    @Override
    public final Object o(int method, c8_2 arg) {
        // Operation codes are shifted down by one: o(1, x) yields the byte 1, o(6, x) yields zzH,
        // and o(2, x) falls through to null.
        int i = method - 1;
        if (i == 0) {
            return (byte) 1;
        }
        if (i == 2) {
            return new c9_2(zzH, "", new Object[]{"", "", "", "", "", "",
                    "", "", "", "", "", "", "", "",
                    "", "", "", "", "", "",
                    "", "", "", "", xb_2.d,
                    "", "", xb_2.c, "", "", "",
                    xb_2.e, c_2.r, "", xb_2.f});
        }
        if (i == 3) {
            return new cc_2();
        }
        if (i == 4) {
            return new ac_2(zzH);
        }
        if (i != 5) {
            return null;
        }
        return zzH;
    }

    public final void u(String str) {
        if (str != null) {
            this.zza |= 2048;
            this.zzr = str;
            return;
        }
        throw new NullPointerException();
    }

    public final void v(String str) {
        if (str != null) {
            this.zza |= 4096;
            this.zzs = str;
            return;
        }
        throw new NullPointerException();
    }

    public final void w() {
        String MANUFACTURER = Build.MANUFACTURER;
        if (MANUFACTURER != null) {
            this.zza |= 8192;
            this.zzt = MANUFACTURER;
            return;
        }
        throw new NullPointerException();
    }

    public final void x() {
        String BRAND = Build.BRAND;
        if (BRAND != null) {
            this.zza |= 16384;
            this.zzu = BRAND;
            return;
        }
        throw new NullPointerException();
    }

    public final void y() {
        String BOARD = Build.BOARD;
        if (BOARD != null) {
            this.zza |= 32768;
            this.zzv = BOARD;
            return;
        }
        throw new NullPointerException();
    }

    public final void z(String value) {
        if (value != null) {
            this.zza |= 65536;
            this.zzw = value;
            return;
        }
        throw new NullPointerException();
    }
}
