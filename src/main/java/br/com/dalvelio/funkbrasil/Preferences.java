/*
 * Keeps the app's settings in static fields backed by an Android SharedPreferences store, so reads
 * come from memory and each change is written through to storage. initPreferences must run first:
 * it keeps the store reference and loads every key into its field, using a default for any key not
 * yet saved. Each setter then updates its field and commits the one key it owns. The kit and pad
 * methods use nested switches to map a kit number and pad index to one of eighteen numbered-kit
 * pad fields or fifteen user-kit pad fields.
 */
package br.com.dalvelio.funkbrasil;

import android.content.SharedPreferences;

public class Preferences {

    /**
     * Kit number that selects the user-kit fields in getKitPadFile and setKitPadFile. Numbers 1 to
     * 6 select the numbered kits' fields, and any other number matches no case.
     */
    public static final int KIT_USER = 7;

    /**
     * Set only by initPreferences and null until then. Any setter called earlier throws
     * NullPointerException, and getters return Java field defaults (false, 0 or null) rather than
     * stored or default values.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * Keys into the SharedPreferences store. If a key string changes, values saved under the old
     * key can no longer be reached, and the next initPreferences uses that key's default instead.
     */
    private static final String RKADL = "br.com.sampledev.funkbrasil.rkadl";
    private static final String VIBRATE_PREF = "br.com.sampledev.funkbrasil.vibrate";
    private static final String LAST_RECORD_TAB_PREF = "br.com.sampledev.funkbrasil.lastrecordtab";
    private static final String GROUP_A_FUNDO_PREF = "br.com.sampledev.funkbrasil.groupafundo";
    private static final String GROUP_B_FUNDO_PREF = "br.com.sampledev.funkbrasil.groupbfundo";
    private static final String GROUP_C_FUNDO_PREF = "br.com.sampledev.funkbrasil.groupcfundo";
    private static final String EXAMPLES_COPIED = "br.com.sampledev.funkbrasil.examplescopied";
    private static final String REPEAT_PREF = "br.com.sampledev.funkbrasil.repeat";
    private static final String IMMERSIVE_MODE_PREF = "br.com.sampledev.funkbrasil.immersivemode";
    private static final String VERIFY_IMMERSIVE_MODE_PREF = "br.com.sampledev.funkbrasil.verifyimmersivemode";
    private static final String DEVICE_ROTATE = "br.com.sampledev.funkbrasil.devicerotate";
    private static final String GROUP_A_KIT_PREF = "br.com.sampledev.funkbrasil.groupakit";
    private static final String GROUP_B_KIT_PREF = "br.com.sampledev.funkbrasil.groupbkit";
    private static final String GROUP_C_KIT_PREF = "br.com.sampledev.funkbrasil.groupckit";
    private static final String NOTIFICATIONS =  "br.com.sampledev.funkbrasil.notifications";
    /**
     * The numbered kits have keys only for pads 4, 9 and 14 of kits 1 to 6, matching the pad cases
     * in getKitPadFile and setKitPadFile.
     */
    private static final String KIT_1_PAD_4_FILE = "br.com.sampledev.funkbrasil.kit1pad4file";
    private static final String KIT_1_PAD_9_FILE = "br.com.sampledev.funkbrasil.kit1pad9file";
    private static final String KIT_1_PAD_14_FILE = "br.com.sampledev.funkbrasil.kit1pad14file";
    private static final String KIT_2_PAD_4_FILE = "br.com.sampledev.funkbrasil.kit2pad4file";
    private static final String KIT_2_PAD_9_FILE = "br.com.sampledev.funkbrasil.kit2pad9file";
    private static final String KIT_2_PAD_14_FILE = "br.com.sampledev.funkbrasil.kit2pad14file";
    private static final String KIT_3_PAD_4_FILE = "br.com.sampledev.funkbrasil.kit3pad4file";
    private static final String KIT_3_PAD_9_FILE = "br.com.sampledev.funkbrasil.kit3pad9file";
    private static final String KIT_3_PAD_14_FILE = "br.com.sampledev.funkbrasil.kit3pad14file";
    private static final String KIT_4_PAD_4_FILE = "br.com.sampledev.funkbrasil.kit4pad4file";
    private static final String KIT_4_PAD_9_FILE = "br.com.sampledev.funkbrasil.kit4pad9file";
    private static final String KIT_4_PAD_14_FILE = "br.com.sampledev.funkbrasil.kit4pad14file";
    private static final String KIT_5_PAD_4_FILE = "br.com.sampledev.funkbrasil.kit5pad4file";
    private static final String KIT_5_PAD_9_FILE = "br.com.sampledev.funkbrasil.kit5pad9file";
    private static final String KIT_5_PAD_14_FILE = "br.com.sampledev.funkbrasil.kit5pad14file";
    private static final String KIT_6_PAD_4_FILE = "br.com.sampledev.funkbrasil.kit6pad4file";
    private static final String KIT_6_PAD_9_FILE = "br.com.sampledev.funkbrasil.kit6pad9file";
    private static final String KIT_6_PAD_14_FILE = "br.com.sampledev.funkbrasil.kit6pad14file";
    /**
     * The user kit has a key for every pad from 0 to 14. They are read and written through
     * getKitUserPadFile and setKitUserPadFile.
     */
    private static final String KIT_USER_PAD_0_FILE = "br.com.sampledev.funkbrasil.kituserpad0file";
    private static final String KIT_USER_PAD_1_FILE = "br.com.sampledev.funkbrasil.kituserpad1file";
    private static final String KIT_USER_PAD_2_FILE = "br.com.sampledev.funkbrasil.kituserpad2file";
    private static final String KIT_USER_PAD_3_FILE = "br.com.sampledev.funkbrasil.kituserpad3file";
    private static final String KIT_USER_PAD_4_FILE = "br.com.sampledev.funkbrasil.kituserpad4file";
    private static final String KIT_USER_PAD_5_FILE = "br.com.sampledev.funkbrasil.kituserpad5file";
    private static final String KIT_USER_PAD_6_FILE = "br.com.sampledev.funkbrasil.kituserpad6file";
    private static final String KIT_USER_PAD_7_FILE = "br.com.sampledev.funkbrasil.kituserpad7file";
    private static final String KIT_USER_PAD_8_FILE = "br.com.sampledev.funkbrasil.kituserpad8file";
    private static final String KIT_USER_PAD_9_FILE = "br.com.sampledev.funkbrasil.kituserpad9file";
    private static final String KIT_USER_PAD_10_FILE = "br.com.sampledev.funkbrasil.kituserpad10file";
    private static final String KIT_USER_PAD_11_FILE = "br.com.sampledev.funkbrasil.kituserpad11file";
    private static final String KIT_USER_PAD_12_FILE = "br.com.sampledev.funkbrasil.kituserpad12file";
    private static final String KIT_USER_PAD_13_FILE = "br.com.sampledev.funkbrasil.kituserpad13file";
    private static final String KIT_USER_PAD_14_FILE = "br.com.sampledev.funkbrasil.kituserpad14file";

    /**
     * In-memory copies of the stored values. Getters return these without reading storage, so they
     * match the store only while every change goes through the setters in this class.
     */
    private static boolean rkadl;
    private static boolean vibrate;
    private static boolean repeat;
    private static boolean immersiveMode;
    private static boolean verifyImmersiveMode;
    private static boolean deviceRotate;
    private static boolean examplesCopied;
    private static boolean notifications;
    private static int lastRecordTab;
    private static int groupAFundo;
    private static int groupBFundo;
    private static int groupCFundo;
    private static int groupAKit;
    private static int groupBKit;
    private static int groupCKit;
    /**
     * Numbered-kit pad file names, loaded as "" when no value is stored. getKitPadFile returns
     * them without any filtering.
     */
    private static String kit1pad4file;
    private static String kit1pad9file;
    private static String kit1pad14file;
    private static String kit2pad4file;
    private static String kit2pad9file;
    private static String kit2pad14file;
    private static String kit3pad4file;
    private static String kit3pad9file;
    private static String kit3pad14file;
    private static String kit4pad4file;
    private static String kit4pad9file;
    private static String kit4pad14file;
    private static String kit5pad4file;
    private static String kit5pad9file;
    private static String kit5pad14file;
    private static String kit6pad4file;
    private static String kit6pad9file;
    private static String kit6pad14file;
    /**
     * User-kit pad file names. getKitUserPadFile returns them as stored, while getKitPadFile
     * applies a first-character check to pads 4, 9 and 14.
     */
    private static String kitUserPad0File;
    private static String kitUserPad1File;
    private static String kitUserPad2File;
    private static String kitUserPad3File;
    private static String kitUserPad4File;
    private static String kitUserPad5File;
    private static String kitUserPad6File;
    private static String kitUserPad7File;
    private static String kitUserPad8File;
    private static String kitUserPad9File;
    private static String kitUserPad10File;
    private static String kitUserPad11File;
    private static String kitUserPad12File;
    private static String kitUserPad13File;
    private static String kitUserPad14File;

    /**
     * Must be called before any other method here, with the store the class will then use. Calling
     * it again replaces the store reference and reloads every field from the new store.
     */
    public static void initPreferences(SharedPreferences sharedPreferences) {

        // The setters write back to this same reference, so reads and writes stay on one store.
        Preferences.sharedPreferences = sharedPreferences;

        // These defaults decide behavior on first launch or for a key that was never written. For
        // example, vibrate starts off, while repeat, immersive mode, device rotation and
        // notifications start on.
        rkadl = Preferences.sharedPreferences.getBoolean(RKADL, false);
        vibrate = Preferences.sharedPreferences.getBoolean(VIBRATE_PREF, false);
        lastRecordTab = Preferences.sharedPreferences.getInt(LAST_RECORD_TAB_PREF, 0);
        groupAFundo = Preferences.sharedPreferences.getInt(GROUP_A_FUNDO_PREF, 0);
        // The three groups get different defaults (0, 7 and 10) when nothing is stored for them.
        groupBFundo = Preferences.sharedPreferences.getInt(GROUP_B_FUNDO_PREF, 7);
        groupCFundo = Preferences.sharedPreferences.getInt(GROUP_C_FUNDO_PREF, 10);
        examplesCopied = Preferences.sharedPreferences.getBoolean(EXAMPLES_COPIED, false);
        repeat = Preferences.sharedPreferences.getBoolean(REPEAT_PREF, true);
        immersiveMode = Preferences.sharedPreferences.getBoolean(IMMERSIVE_MODE_PREF, true);
        verifyImmersiveMode = Preferences.sharedPreferences.getBoolean(VERIFY_IMMERSIVE_MODE_PREF, false);
        deviceRotate = Preferences.sharedPreferences.getBoolean(DEVICE_ROTATE, true);
        groupAKit = Preferences.sharedPreferences.getInt(GROUP_A_KIT_PREF, 1);
        groupBKit = Preferences.sharedPreferences.getInt(GROUP_B_KIT_PREF, 2);
        groupCKit = Preferences.sharedPreferences.getInt(GROUP_C_KIT_PREF, 3);
        notifications = Preferences.sharedPreferences.getBoolean(NOTIFICATIONS, true);
        // With an empty default, a numbered-kit pad has no file until setKitPadFile stores one, so
        // getKitPadFile returns "" for it until then.
        kit1pad4file = Preferences.sharedPreferences.getString(KIT_1_PAD_4_FILE, "");
        kit1pad9file = Preferences.sharedPreferences.getString(KIT_1_PAD_9_FILE, "");
        kit1pad14file = Preferences.sharedPreferences.getString(KIT_1_PAD_14_FILE, "");
        kit2pad4file = Preferences.sharedPreferences.getString(KIT_2_PAD_4_FILE, "");
        kit2pad9file = Preferences.sharedPreferences.getString(KIT_2_PAD_9_FILE, "");
        kit2pad14file = Preferences.sharedPreferences.getString(KIT_2_PAD_14_FILE, "");
        kit3pad4file = Preferences.sharedPreferences.getString(KIT_3_PAD_4_FILE, "");
        kit3pad9file = Preferences.sharedPreferences.getString(KIT_3_PAD_9_FILE, "");
        kit3pad14file = Preferences.sharedPreferences.getString(KIT_3_PAD_14_FILE, "");
        kit4pad4file = Preferences.sharedPreferences.getString(KIT_4_PAD_4_FILE, "");
        kit4pad9file = Preferences.sharedPreferences.getString(KIT_4_PAD_9_FILE, "");
        kit4pad14file = Preferences.sharedPreferences.getString(KIT_4_PAD_14_FILE, "");
        kit5pad4file = Preferences.sharedPreferences.getString(KIT_5_PAD_4_FILE, "");
        kit5pad9file = Preferences.sharedPreferences.getString(KIT_5_PAD_9_FILE, "");
        kit5pad14file = Preferences.sharedPreferences.getString(KIT_5_PAD_14_FILE, "");
        kit6pad4file = Preferences.sharedPreferences.getString(KIT_6_PAD_4_FILE, "");
        kit6pad9file = Preferences.sharedPreferences.getString(KIT_6_PAD_9_FILE, "");
        kit6pad14file = Preferences.sharedPreferences.getString(KIT_6_PAD_14_FILE, "");
        // Each user pad has its own non-empty default. So getKitUserPadFile returns a name for
        // every pad from 0 to 14 unless "" or null was stored.
        kitUserPad0File = Preferences.sharedPreferences.getString(KIT_USER_PAD_0_FILE, "K610.ogg");
        kitUserPad1File = Preferences.sharedPreferences.getString(KIT_USER_PAD_1_FILE, "K611.ogg");
        kitUserPad2File = Preferences.sharedPreferences.getString(KIT_USER_PAD_2_FILE, "K612.ogg");
        kitUserPad3File = Preferences.sharedPreferences.getString(KIT_USER_PAD_3_FILE, "K613.ogg");
        kitUserPad4File = Preferences.sharedPreferences.getString(KIT_USER_PAD_4_FILE, "K614.ogg");
        kitUserPad5File = Preferences.sharedPreferences.getString(KIT_USER_PAD_5_FILE, "K55.ogg");
        kitUserPad6File = Preferences.sharedPreferences.getString(KIT_USER_PAD_6_FILE, "K56.ogg");
        kitUserPad7File = Preferences.sharedPreferences.getString(KIT_USER_PAD_7_FILE, "K57.ogg");
        kitUserPad8File = Preferences.sharedPreferences.getString(KIT_USER_PAD_8_FILE, "K58.ogg");
        kitUserPad9File = Preferences.sharedPreferences.getString(KIT_USER_PAD_9_FILE, "K59.ogg");
        kitUserPad10File = Preferences.sharedPreferences.getString(KIT_USER_PAD_10_FILE, "K40.ogg");
        kitUserPad11File = Preferences.sharedPreferences.getString(KIT_USER_PAD_11_FILE, "K41.ogg");
        kitUserPad12File = Preferences.sharedPreferences.getString(KIT_USER_PAD_12_FILE, "K42.ogg");
        kitUserPad13File = Preferences.sharedPreferences.getString(KIT_USER_PAD_13_FILE, "K43.ogg");
        kitUserPad14File = Preferences.sharedPreferences.getString(KIT_USER_PAD_14_FILE, "K44.ogg");

    }

    public static boolean isRkadl() {
        return rkadl;
    }

    /**
     * The cached field is updated before the write, so the getter shows the new value even if
     * commit() returns false, which is not checked. commit() writes synchronously on the calling
     * thread. Every setter in this class follows this pattern.
     */
    public static void setRkadl(boolean rkadl) {
        Preferences.rkadl = rkadl;
        sharedPreferences.edit().putBoolean(RKADL, rkadl).commit();
    }

    public static boolean isVibrate() {
        return vibrate;
    }

    public static void setVibrate(boolean vibrate) {
        Preferences.vibrate = vibrate;
        sharedPreferences.edit().putBoolean(VIBRATE_PREF, vibrate).commit();
    }

    public static int getGroupAFundo() {
        return groupAFundo;
    }

    /**
     * No range check: any int is stored and later returned exactly as given.
     */
    public static void setGroupAFundo(int groupAFundo) {
        Preferences.groupAFundo = groupAFundo;
        sharedPreferences.edit().putInt(GROUP_A_FUNDO_PREF, groupAFundo).commit();
    }

    public static int getGroupBFundo() {
        return groupBFundo;
    }

    /**
     * Same write-through as group A. Only the key and the default read in initPreferences (7)
     * differ.
     */
    public static void setGroupBFundo(int groupBFundo) {
        Preferences.groupBFundo = groupBFundo;
        sharedPreferences.edit().putInt(GROUP_B_FUNDO_PREF, groupBFundo).commit();
    }
    
    public static int getGroupCFundo() {
        return groupCFundo;
    }

    /**
     * Same write-through as groups A and B. If this key was never written, the default is 10.
     */
    public static void setGroupCFundo(int groupCFundo) {
        Preferences.groupCFundo = groupCFundo;
        sharedPreferences.edit().putInt(GROUP_C_FUNDO_PREF, groupCFundo).commit();
    }

    public static boolean isRepeat() {
        return repeat;
    }

    /**
     * repeat is stored as true unless set otherwise. Setting false persists across launches
     * because initPreferences reads the stored value before its default.
     */
    public static void setRepeat(boolean repeat) {
        Preferences.repeat = repeat;
        sharedPreferences.edit().putBoolean(REPEAT_PREF, repeat).commit();
    }

    public static boolean isExamplesCopied() {
        return examplesCopied;
    }

    /**
     * examplesCopied starts false and stays true across launches once set, until it is set false
     * again.
     */
    public static void setExamplesCopied(boolean examplesCopied) {
        Preferences.examplesCopied = examplesCopied;
        sharedPreferences.edit().putBoolean(EXAMPLES_COPIED, examplesCopied).commit();
    }

    public static boolean isImmersiveMode() {
        return immersiveMode;
    }

    /**
     * The cached value and the stored key always change together here. Writing the key elsewhere
     * would leave this field stale until the next initPreferences.
     */
    public static void setImmersiveMode(boolean immersiveMode) {
        Preferences.immersiveMode = immersiveMode;
        sharedPreferences.edit().putBoolean(IMMERSIVE_MODE_PREF, immersiveMode).commit();
    }

    public static boolean isVerifyImmersiveMode() {
        return verifyImmersiveMode;
    }

    /**
     * Independent of immersiveMode: setting one never changes the other.
     */
    public static void setVerifyImmersiveMode(boolean verifyImmersiveMode) {
        Preferences.verifyImmersiveMode = verifyImmersiveMode;
        sharedPreferences.edit().putBoolean(VERIFY_IMMERSIVE_MODE_PREF, verifyImmersiveMode).commit();
    }

    public static int getLastRecordTab() {
        return lastRecordTab;
    }

    /**
     * Stored as given with no bounds check. It defaults to 0 when never written.
     */
    public static void setLastRecordTab(int lastRecordTab) {
        Preferences.lastRecordTab = lastRecordTab;
        sharedPreferences.edit().putInt(LAST_RECORD_TAB_PREF, lastRecordTab).commit();
    }

    public static boolean isDeviceRotate() {
        return deviceRotate;
    }

    /**
     * deviceRotate defaults to true, so a stored false is the only way it reads false.
     */
    public static void setDeviceRotate(boolean deviceRotate) {
        Preferences.deviceRotate = deviceRotate;
        sharedPreferences.edit().putBoolean(DEVICE_ROTATE, deviceRotate).commit();
    }

    public static int getGroupAKit() {
        return groupAKit;
    }

    /**
     * Group kit values default to 1, 2 and 3 and are stored without validation.
     */
    public static void setGroupAKit(int groupAKit) {
        Preferences.groupAKit = groupAKit;
        sharedPreferences.edit().putInt(GROUP_A_KIT_PREF, groupAKit).commit();
    }

    public static int getGroupBKit() {
        return groupBKit;
    }

    public static void setGroupBKit(int groupBKit) {
        Preferences.groupBKit = groupBKit;
        sharedPreferences.edit().putInt(GROUP_B_KIT_PREF, groupBKit).commit();
    }
    
    public static int getGroupCKit() {
        return groupCKit;
    }

    /**
     * Writes only group C's key. Groups A and B keep their own separate values.
     */
    public static void setGroupCKit(int groupCKit) {
        Preferences.groupCKit = groupCKit;
        sharedPreferences.edit().putInt(GROUP_C_KIT_PREF, groupCKit).commit();
    }

    public static boolean isNotifications() {
        return notifications;
    }

    /**
     * notifications defaults to true when never written.
     */
    public static void setNotifications(boolean notifications) {
        Preferences.notifications = notifications;
        sharedPreferences.edit().putBoolean(NOTIFICATIONS, notifications).commit();
    }

    /**
     * Returns the stored file name for a kit and pad, or "" when that pair has no field here. For
     * kits 1 to 6, only pads 4, 9 and 14 are looked up, and the value is returned as stored,
     * including "" when nothing was set. For KIT_USER, the same three pads are read from the
     * user-kit fields and filtered as noted below. Example: getKitPadFile(2, 9) returns
     * kit2pad9file, while getKitPadFile(2, 5) and getKitPadFile(8, 4) both return "".
     */
    public static String getKitPadFile(int kit, int pad) {

        // "" is the result for any kit or pad that no case matches, because none of the switches
        // has a default branch.
        String temp = "";

        // The outer switch picks the kit and the inner one the pad. The break after each inner
        // switch stops a kit from falling into the next kit's case.
        switch(kit) {
            case 1:
                switch (pad) {
                    case 4:
                        temp = kit1pad4file;
                        break;
                    case 9:
                        temp = kit1pad9file;
                        break;
                    case 14:
                        temp = kit1pad14file;
                        break;
                }
                break;
            case 2:
                switch (pad) {
                    case 4:
                        temp = kit2pad4file;
                        break;
                    case 9:
                        temp = kit2pad9file;
                        break;
                    case 14:
                        temp = kit2pad14file;
                        break;
                }
                break;
            case 3:
                switch (pad) {
                    case 4:
                        temp = kit3pad4file;
                        break;
                    case 9:
                        temp = kit3pad9file;
                        break;
                    case 14:
                        temp = kit3pad14file;
                        break;
                }
                break;
            case 4:
                switch (pad) {
                    case 4:
                        temp = kit4pad4file;
                        break;
                    case 9:
                        temp = kit4pad9file;
                        break;
                    case 14:
                        temp = kit4pad14file;
                        break;
                }
                break;
            case 5:
                switch (pad) {
                    case 4:
                        temp = kit5pad4file;
                        break;
                    case 9:
                        temp = kit5pad9file;
                        break;
                    case 14:
                        temp = kit5pad14file;
                        break;
                }
                break;
            case 6:
                switch (pad) {
                    case 4:
                        temp = kit6pad4file;
                        break;
                    case 9:
                        temp = kit6pad9file;
                        break;
                    case 14:
                        temp = kit6pad14file;
                        break;
                }
                break;
            // Pads other than 4, 9 and 14 give "" here even though the user kit stores all
            // fifteen. For example, after setKitPadFile(KIT_USER, 2, "beat.ogg"), this returns ""
            // for pad 2, while getKitUserPadFile(2) returns "beat.ogg".
            case KIT_USER:
                // built-in sounds are named with a leading "K"; only other files are returned
                switch (pad) {
                    // For the user kit, a stored name starting with "K" counts as a built-in
                    // sample, so "" is returned for it. The pad defaults are all of this form (for
                    // example "K614.ogg" on pad 4), so until the user picks a file this branch
                    // returns "". An empty stored name, which setKitPadFile(KIT_USER, pad, "")
                    // would store, is returned as "" too.
                    case 4:
                        // The check is case-sensitive and looks only at the first character:
                        // "kick.ogg" is returned, but "Kick.ogg" is not. A null stored value would
                        // throw NullPointerException here.
                        if (!kitUserPad4File.startsWith("K"))
                            temp = kitUserPad4File;
                        break;
                    case 9:
                        if (!kitUserPad9File.startsWith("K"))
                            temp = kitUserPad9File;
                        break;
                    case 14:
                        if (!kitUserPad14File.startsWith("K"))
                            temp = kitUserPad14File;
                        break;
                }
                break;

        }

        // For kits 1 to 6, this can be null if setKitPadFile was given null, because those fields
        // are returned unchecked.
        return temp;
    }

    /**
     * Stores a file name for a kit and pad by updating the field and committing its key. Kits 1 to
     * 6 accept only pads 4, 9 and 14. Any other pad, or a kit other than 1 to 6 or KIT_USER,
     * matches no case, so nothing changes and nothing is written, with no error. For KIT_USER, the
     * call goes to setKitUserPadFile, which accepts every pad from 0 to 14.
     */
    public static void setKitPadFile(int kit, int pad, String padFile) {

        switch(kit) {
            case 1:
                switch (pad) {
                    case 4:
                        kit1pad4file = padFile;
                        // The field is set before the commit, so later getKitPadFile calls see the
                        // new value even if the commit returns false.
                        sharedPreferences.edit().putString(KIT_1_PAD_4_FILE, padFile).commit();

                        break;
                    case 9:
                        kit1pad9file = padFile;
                        sharedPreferences.edit().putString(KIT_1_PAD_9_FILE, padFile).commit();

                        break;
                    case 14:
                        kit1pad14file = padFile;
                        sharedPreferences.edit().putString(KIT_1_PAD_14_FILE, padFile).commit();

                        break;
                }
                // Without this break, kit 1 would fall into case 2, and its inner switch would
                // also overwrite kit 2's field and key for the same pad.
                break;
            case 2:
                switch (pad) {
                    case 4:
                        kit2pad4file = padFile;
                        sharedPreferences.edit().putString(KIT_2_PAD_4_FILE, padFile).commit();

                        break;
                    case 9:
                        kit2pad9file = padFile;
                        sharedPreferences.edit().putString(KIT_2_PAD_9_FILE, padFile).commit();

                        break;
                    case 14:
                        kit2pad14file = padFile;
                        sharedPreferences.edit().putString(KIT_2_PAD_14_FILE, padFile).commit();

                        break;
                }
                break;
            case 3:
                switch (pad) {
                    case 4:
                        kit3pad4file = padFile;
                        sharedPreferences.edit().putString(KIT_3_PAD_4_FILE, padFile).commit();

                        break;
                    case 9:
                        kit3pad9file = padFile;
                        sharedPreferences.edit().putString(KIT_3_PAD_9_FILE, padFile).commit();

                        break;
                    case 14:
                        kit3pad14file = padFile;
                        sharedPreferences.edit().putString(KIT_3_PAD_14_FILE, padFile).commit();

                        break;
                }
                break;
            case 4:
                switch (pad) {
                    case 4:
                        kit4pad4file = padFile;
                        sharedPreferences.edit().putString(KIT_4_PAD_4_FILE, padFile).commit();

                        break;
                    case 9:
                        kit4pad9file = padFile;
                        sharedPreferences.edit().putString(KIT_4_PAD_9_FILE, padFile).commit();

                        break;
                    case 14:
                        kit4pad14file = padFile;
                        sharedPreferences.edit().putString(KIT_4_PAD_14_FILE, padFile).commit();

                        break;
                }
                break;
            case 5:
                switch (pad) {
                    case 4:
                        kit5pad4file = padFile;
                        sharedPreferences.edit().putString(KIT_5_PAD_4_FILE, padFile).commit();

                        break;
                    case 9:
                        kit5pad9file = padFile;
                        sharedPreferences.edit().putString(KIT_5_PAD_9_FILE, padFile).commit();

                        break;
                    case 14:
                        kit5pad14file = padFile;
                        sharedPreferences.edit().putString(KIT_5_PAD_14_FILE, padFile).commit();

                        break;
                }
                break;
            case 6:
                switch (pad) {
                    case 4:
                        kit6pad4file = padFile;
                        sharedPreferences.edit().putString(KIT_6_PAD_4_FILE, padFile).commit();

                        break;
                    case 9:
                        kit6pad9file = padFile;
                        sharedPreferences.edit().putString(KIT_6_PAD_9_FILE, padFile).commit();

                        break;
                    case 14:
                        kit6pad14file = padFile;
                        sharedPreferences.edit().putString(KIT_6_PAD_14_FILE, padFile).commit();

                        break;
                }
                break;
            // Because of this delegation, every user-kit pad can be written here, but
            // getKitPadFile reads back only pads 4, 9 and 14.
            case Preferences.KIT_USER:
                setKitUserPadFile(pad, padFile);

                break;
        }
    }

    /**
     * Returns the stored name for a user-kit pad from 0 to 14, without the first-character filter
     * that getKitPadFile applies. Before any change, this is the pad's default, for example
     * "K40.ogg" for pad 10.
     */
    public static String getKitUserPadFile(int pad) {

        // There is no default case, so pads outside 0 to 14, such as -1 or 15, give "".
        String temp = "";

        switch (pad) {
            case 0:
                temp = kitUserPad0File;
                break;
            case 1:
                temp = kitUserPad1File;
                break;
            case 2:
                temp = kitUserPad2File;
                break;
            case 3:
                temp = kitUserPad3File;
                break;
            case 4:
                temp = kitUserPad4File;
                break;
            case 5:
                temp = kitUserPad5File;
                break;
            case 6:
                temp = kitUserPad6File;
                break;
            case 7:
                temp = kitUserPad7File;
                break;
            case 8:
                temp = kitUserPad8File;
                break;
            case 9:
                temp = kitUserPad9File;
                break;
            case 10:
                temp = kitUserPad10File;
                break;
            case 11:
                temp = kitUserPad11File;
                break;
            case 12:
                temp = kitUserPad12File;
                break;
            case 13:
                temp = kitUserPad13File;
                break;
            case 14:
                temp = kitUserPad14File;
                break;
        }

        return temp;
    }

    /**
     * Stores a user-kit pad file name for pads 0 to 14, updating the field and committing its key.
     * Other pad values are ignored without error. A name beginning with "K" is stored as given,
     * but for pads 4, 9 and 14, getKitPadFile then reads it back as "".
     */
    public static void setKitUserPadFile(int pad, String padFile) {

        switch (pad) {
            case 0:
                kitUserPad0File = padFile;
                // Each case does its own commit on one key, so a caller that updates several pads
                // makes one synchronous write per pad.
                sharedPreferences.edit().putString(KIT_USER_PAD_0_FILE, padFile).commit();

                break;
            case 1:
                kitUserPad1File = padFile;
                sharedPreferences.edit().putString(KIT_USER_PAD_1_FILE, padFile).commit();

                break;
            case 2:
                kitUserPad2File = padFile;
                sharedPreferences.edit().putString(KIT_USER_PAD_2_FILE, padFile).commit();

                break;
            case 3:
                kitUserPad3File = padFile;
                sharedPreferences.edit().putString(KIT_USER_PAD_3_FILE, padFile).commit();

                break;
            case 4:
                kitUserPad4File = padFile;
                sharedPreferences.edit().putString(KIT_USER_PAD_4_FILE, padFile).commit();

                break;
            case 5:
                kitUserPad5File = padFile;
                sharedPreferences.edit().putString(KIT_USER_PAD_5_FILE, padFile).commit();

                break;
            case 6:
                kitUserPad6File = padFile;
                sharedPreferences.edit().putString(KIT_USER_PAD_6_FILE, padFile).commit();

                break;
            case 7:
                kitUserPad7File = padFile;
                sharedPreferences.edit().putString(KIT_USER_PAD_7_FILE, padFile).commit();

                break;
            case 8:
                kitUserPad8File = padFile;
                sharedPreferences.edit().putString(KIT_USER_PAD_8_FILE, padFile).commit();

                break;
            case 9:
                kitUserPad9File = padFile;
                sharedPreferences.edit().putString(KIT_USER_PAD_9_FILE, padFile).commit();

                break;
            case 10:
                kitUserPad10File = padFile;
                sharedPreferences.edit().putString(KIT_USER_PAD_10_FILE, padFile).commit();

                break;
            case 11:
                kitUserPad11File = padFile;
                sharedPreferences.edit().putString(KIT_USER_PAD_11_FILE, padFile).commit();

                break;
            case 12:
                kitUserPad12File = padFile;
                sharedPreferences.edit().putString(KIT_USER_PAD_12_FILE, padFile).commit();

                break;
            case 13:
                kitUserPad13File = padFile;
                sharedPreferences.edit().putString(KIT_USER_PAD_13_FILE, padFile).commit();

                break;
            case 14:
                kitUserPad14File = padFile;
                sharedPreferences.edit().putString(KIT_USER_PAD_14_FILE, padFile).commit();

                break;
        }
    }
    
}
