package com.google.android.libraries.play.games.internal;

/**
 * Holds seventeen shared hd_2 constants, each built from a name and an int code. Several names are
 * empty and the codes are not consecutive, so a field's position does not give its code.
 */
public abstract class cd_2 {
    public static final hd_2 a = new hd_2("STORE", 0);
    public static final hd_2 b = new hd_2("MUSIC", 1);
    public static final hd_2 c = new hd_2("BOOKS", 2);
    public static final hd_2 d = new hd_2("VIDEO", 3);
    public static final hd_2 e = new hd_2("MAGAZINES", 4);
    public static final hd_2 f = new hd_2("GAMES", 5);
    public static final hd_2 g = new hd_2("", 6);
    public static final hd_2 h = new hd_2("ANDROID_IDE", 7);
    public static final hd_2 i = new hd_2("", 8);
    public static final hd_2 j = new hd_2("", 9);
    public static final hd_2 k = new hd_2("", 10);
    /**
     * From here the codes jump: l is 27, m is 30, and q ends at 471.
     */
    public static final hd_2 l = new hd_2("", 27);
    public static final hd_2 m = new hd_2("", 30);
    public static final hd_2 n = new hd_2("NEWSSTAND", 63);
    public static final hd_2 o = new hd_2("MOVIES", 74);
    public static final hd_2 p = new hd_2("WORK_STORE_APP", 261);
    public static final hd_2 q = new hd_2("WESTINGHOUSE_ODYSSEY", 471);
}
