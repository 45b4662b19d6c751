/*
 * Wraps one SharedPreferences store, the one storage.KitManager holds, behind typed getters and
 * setters. Each key is keyPrefix plus a lower-case suffix, and getInstance makes one shared object
 * lazily. Several names (isReady, isAdFree, isAdsRemoved, isUnlocked and, negated,
 * isRewardRequired) all read the single premium flag. The kind-18 role also keeps the active pedal
 * effects in memory and sends them to audio.SoundEngine. It saves every effect as one encoded
 * string in a separate preferences file: writeEffects is the only writer of that format and
 * decodeEffect its only reader. The kind-24 object holds no store, and only loadLibrary and log
 * work on it.
 */
package app.pads.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store (one SharedPreferences file, keys under {@link #keyPrefix}).
 */
public class AppSettings {
    public static AppSettings settings;
    /** The pad screen that was created last. */
    public static android.app.Activity currentActivity;

    public final Context context;
    public final SharedPreferences preferences;
    public final SharedPreferences prefs;
    public final String keyPrefix;
    public final String prefix;

    /** The native library loader role (kind 24): loads through ReLinker. */
    public AppSettings(int kind) {
        // Every field is null here, so any preference method called on this object would reach a
        // null store.
        this.context = null;
        this.preferences = null;
        this.prefs = null;
        this.keyPrefix = null;
        this.prefix = null;
    }

    public void loadLibrary(Context context, String library) {
        // ReLinker loads the library from the given context, and this object's fields play no
        // part.
        com.getkeepsafe.relinker.ReLinker.loadLibrary(context, library);
    }

    public static void log(String format, Object... args) {
        // args are formatted into format with String.format and logged at debug level under the
        // tag ReLinker.
        android.util.Log.d("ReLinker", String.format(format, args));
    }

    public AppSettings(Context context) {
        // The application context is kept when there is one, so the long-lived object holds no
        // Activity; a null application context falls back to the given one.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // These keys share the store that storage.KitManager holds, so a key name must not clash
        // with the keys it writes.
        this.preferences = storage.KitManager.getInstance(this.context).preferences;
        // prefs and prefix are aliases, the same objects as preferences and keyPrefix.
        this.prefs = preferences;
        this.keyPrefix = "br.com.dalvelio.funkbrasil";
        this.prefix = keyPrefix;
    }

    public static synchronized AppSettings getInstance(Context context) {
        // Lazy creation under the class lock: the first caller's context decides the instance, and
        // later contexts are ignored.
        if (settings == null) settings = new AppSettings(context);
        return settings;
    }

    public static AppSettings get(Context context) {
        return getInstance(context);
    }

    public static AppSettings prefs(Context context) {
        return getInstance(context);
    }

    public boolean isPremium() {
        // False until something stores true under keyPrefix plus ".premium".
        return preferences.getBoolean(keyPrefix + ".premium", false);
    }

    public void setPremium(boolean premium) {
        preferences.edit().putBoolean(keyPrefix + ".premium", premium).apply();
    }

    /** Padding at each side that keeps lists and bars at a readable width on wide screens. */
    public int getSideInset() {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: at density 2.0 the cap is 1440 pixels, so a 2000-pixel-wide screen gets (2000 -
        // 1440) / 2 = 280 on each side.
        int maxWidth = (int) (720 * metrics.density);
        // Screens narrower than the cap give a negative half, which max turns into 0.
        return Math.max(0, (metrics.widthPixels - maxWidth) / 2);
    }

    /** A switch of the preferences screen (its item key, e.g. "Rotate"). */
    public boolean isPreferenceOn(String key) {
        // Songs go into a take unless switched off, as the song player reads it.
        return preferences.getBoolean(preferenceKey(key), key.equals("RecordBackgroundSong"));
    }

    public void setPreference(String key, boolean on) {
        preferences.edit().putBoolean(preferenceKey(key), on).apply();
    }

    /**
     * "DecreaseVolume" (other apps play quieter) and "RecordBackgroundSong" are stored as the pad
     * screen and the song player read them.
     */
    private String preferenceKey(String key) {
        // Two item keys are renamed and the rest are lower-cased with Locale.ROOT, so the key
        // doesn't change with the device language: "Rotate" becomes keyPrefix + ".rotate", and
        // "DecreaseVolume" becomes keyPrefix + ".decreasevolumeotherapps".
        return keyPrefix + "." + (key.equals("DecreaseVolume") ? "decreasevolumeotherapps"
                : key.equals("RecordBackgroundSong") ? "recordingbackgroundmusic" : key.toLowerCase(java.util.Locale.ROOT));
    }

    /** The "rotate with the device" preference. */
    public boolean isAutoRotate() {
        return isPreferenceOn("Rotate");
    }

    /** The "lower the volume of songs and loops" preference. */
    public boolean isLoopVolumeDecreased() {
        return isPreferenceOn("LoopAndMusicVolume");
    }

    private java.util.List<String> list(String key) {
        // The list is stored as one string joined with ';', and a missing key reads as the empty
        // string.
        String stored = preferences.getString(keyPrefix + key, "");
        java.util.List<String> items = new java.util.ArrayList<>();
        // Empty pieces are skipped, so "" gives an empty list and "a;;b" gives [a, b].
        for (String item : stored.split(";")) if (!item.isEmpty()) items.add(item);
        return items;
    }

    private void addTo(String key, String item) {
        java.util.List<String> items = list(key);
        // An id already in the list is not added again and nothing is written, so each id is
        // stored once.
        if (items.contains(item)) return;
        items.add(item);
        // The whole list is rewritten: [a, b] plus c stores "a;b;c", and apply saves it to disk in
        // the background.
        preferences.edit().putString(keyPrefix + key, android.text.TextUtils.join(";", items)).apply();
    }

    /** Lessons unlocked by a rewarded ad, by id. */
    public String[] getLessonsUnlockedList() {
        // A new array on each call, so changing it never touches the stored list.
        return list(".lessonsunlocked").toArray(new String[0]);
    }

    public void addLessonUnlocked(String lessonId) {
        addTo(".lessonsunlocked", lessonId);
    }

    /** Loops unlocked by a rewarded ad, by id. */
    public String[] getLoopsUnlockedList() {
        return list(".loopsunlocked").toArray(new String[0]);
    }

    public void addLoopUnlocked(String loopId) {
        addTo(".loopsunlocked", loopId);
    }

    public void addPlayedLesson(String lessonId) {
        addTo(".playedlessons", lessonId);
    }

    /** Locked lessons and loops ask for a rewarded ad unless the user has premium. */
    public boolean isRewardRequired() {
        return !isPremium();
    }

    public int getLastRecordTab() {
        // 0 until a tab has been stored.
        return preferences.getInt(keyPrefix + ".lastrecordtab", 0);
    }

    public void setLastRecordTab(int tab) {
        preferences.edit().putInt(keyPrefix + ".lastrecordtab", tab).apply();
    }

    /** The time the premium version was offered last: the date that the 3-day reminder counts from. */
    public void setLastPremiumPromptTime(long time) {
        // Both names write one key, so the prompt time and the notification date are the same
        // value.
        setPremiumNotificationDate(time);
    }

    public void setPremiumNotificationDate(long time) {
        preferences.edit().putLong(keyPrefix + ".premiumversionnotificationlastdate", time).apply();
    }

    /** Ready for a notification's kit without waiting for an ad: premium users see none. */
    public boolean isReady() {
        return isPremium();
    }

    public boolean isAdFree() {
        return isPremium();
    }

    public boolean isAdsRemoved() {
        return isPremium();
    }

    // ===== BEGIN kolb-general block (pedals/effects store and tempo; TelveNia defaults) =====
    // The effects store is AppSettings(context, 18): it holds the active pedal effects, sends them
    // to the native engine (audio.SoundEngine) and saves every effect's values in the
    // SharedPreferences file "SoundEffectsParameters" under the key of the same name, one string
    // per effect: "<effect id>:<parameter index>:<value>,<index>:<value>,...,isActive:<true|false>".

    /** The effects store; both names hold the same store (set by AppSettings(context, 18)). */
    public static AppSettings instance;
    /**
     * Both statics are set together by the kind-18 constructor, and a later kind-18 object
     * replaces them.
     */
    public static AppSettings effectsInstance;

    /**
     * The file and the key share one name; the key holds a string set with one entry per effect.
     */
    static final String EFFECTS_FILE = "SoundEffectsParameters";
    static final String EFFECTS_KEY = "SoundEffectsParameters";

    /** The active effects by type (those the pedal board shows on). */
    public final java.util.Map<app.pedals.model.EffectType, audio.dsp.DspSettings> effects =
            java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());

    /** kind 18 makes the effects store: it loads the saved effects and turns the active ones on. */
    public AppSettings(Context context, int kind) {
        // this(context) runs first, so the effects role works on the same shared store and
        // keyPrefix as the plain settings.
        this(context);
        if (kind == 18) {
            instance = this;
            effectsInstance = this;
            for (String entry : savedEffectEntries()) {
                audio.dsp.DspSettings state = decodeEffect(entry);
                // Only entries marked isActive:true are turned on, and an unreadable entry
                // (decodeEffect gives null) is skipped.
                if (state != null && entry.contains("isActive:true")) {
                    // The map is keyed by effect type, so if two saved entries have one type, the
                    // one read last stays.
                    effects.put(state.getDsp(), state);
                    // Each active effect is sent to the engine and switched on as it is loaded.
                    applyEffect(state, true);
                }
            }
        }
    }

    /** The effects store, made on first use. */
    public static synchronized AppSettings effectsStore(Context context) {
        // Synchronized on the class, so concurrent first calls still make one store.
        if (instance == null) {
            instance = new AppSettings(context, 18);
        }
        return instance;
    }

    /** The effect of {@code type}: the active one, else its saved values, else null. */
    public audio.dsp.DspSettings getEffect(app.pedals.model.EffectType type) {
        // The in-memory active state wins over the saved text, which may be older.
        audio.dsp.DspSettings active = effects.get(type);
        if (active != null) return active;
        for (String entry : savedEffectEntries()) {
            // The colon keeps id 3 from matching id 31: "3:" fits "3:0:0.5,..." but not
            // "31:0:0.5,...".
            if (entry.startsWith(type.getKeyPrefix() + ":")) {
                // The first match wins; the decoded copy is returned but not put in the active
                // map.
                return decodeEffect(entry);
            }
        }
        return null;
    }

    /** The parameter at {@code index} of {@code type}'s parameters, or null. */
    public static app.pedals.model.ParameterInfo getParameter(app.pedals.model.EffectType type, int index) {
        java.util.List<app.pedals.model.ParameterInfo> parameters = type.getParameters();
        // Indices out of range, -1 included, give null instead of throwing.
        return index >= 0 && index < parameters.size() ? parameters.get(index) : null;
    }

    /** Sends {@code state}'s values to the engine and switches its effect on or off. */
    public void applyEffect(audio.dsp.DspSettings state, boolean enable) {
        audio.SoundEngine.apply(state, enable);
    }

    /** Saves the active effects as active and every other saved effect as inactive. */
    public void saveEffects() {
        // null means no stopped effect: the active effects are written as active, and every other
        // saved effect keeps its values as inactive.
        writeEffects(null);
    }

    /** Switches {@code type} off and keeps its values, saved as inactive. */
    public void removeEffect(app.pedals.model.EffectType type) {
        // The effect leaves the map before the write, so writeEffects saves its current values as
        // inactive; a type that wasn't active keeps its earlier saved entry.
        audio.dsp.DspSettings state = effects.remove(type);
        // The engine switch goes off even when the type wasn't in the map.
        audio.SoundEngine.setEffectEnabled(type, false);
        writeEffects(state);
    }

    /**
     * Puts the stored state of {@code type} back after the editor used it for a preview: its
     * values are kept (saved, inactive) and the effect goes off again.
     */
    public void persistEffect(app.pedals.model.EffectType type) {
        // The values shown in the preview are the ones saved.
        removeEffect(type);
    }

    /** Gives {@code type} its parameters' default values; an active effect takes them at once. */
    public void resetEffect(app.pedals.model.EffectType type) {
        audio.dsp.DspSettings defaults =
                new audio.dsp.DspSettings(type, type.getParameters(), new java.util.LinkedHashMap<>());
        // Only an active effect changes, so for an inactive type nothing is sent or stored.
        // Nothing is saved here either: the reset values reach the file on the next write.
        if (effects.containsKey(type)) {
            effects.put(type, defaults);
            applyEffect(defaults, true);
        }
    }

    /** Switches every effect off; their values stay saved, as inactive. */
    public void clearEffects() {
        // The map is emptied before the write, so every saved entry is rewritten as inactive with
        // its last saved values, and values held only in memory are not kept.
        effects.clear();
        audio.SoundEngine.removeAll();
        writeEffects(null);
    }

    /** Switches every pedal off (the startup does this for users who are not premium). */
    public void reset() {
        clearEffects();
    }

    private java.util.Set<String> savedEffectEntries() {
        // Read from the separate effects file, not the main store; a missing key gives an empty
        // set.
        java.util.Set<String> set = context.getSharedPreferences(EFFECTS_FILE, Context.MODE_PRIVATE)
                .getStringSet(EFFECTS_KEY, null);
        // A copy, so changes made by callers never reach the set the preferences returned.
        return set == null ? java.util.Collections.emptySet() : new java.util.LinkedHashSet<>(set);
    }

    private static String encodeEffect(audio.dsp.DspSettings state, boolean active) {
        // Example: effect id 3, with parameter 0 at 0.5 and parameter 2 at 0.8, active, is written
        // as "3:0:0.5,2:0.8,isActive:true".
        StringBuilder b = new StringBuilder().append(state.getDsp().getId()).append(':');
        java.util.List<app.pedals.model.ParameterInfo> parameters = state.getDsp().getParameters();
        for (java.util.Map.Entry<app.pedals.model.ParameterInfo, Float> e : state.getWeights().entrySet()) {
            // indexOf gives -1 for a weight whose key isn't in the type's parameter list, and
            // decodeEffect later drops such a pair.
            b.append(parameters.indexOf(e.getKey())).append(':').append(e.getValue()).append(',');
        }
        return b.append("isActive:").append(active).toString();
    }

    /** The effect saved in {@code entry}, or null when the entry can't be read. */
    private static audio.dsp.DspSettings decodeEffect(String entry) {
        try {
            // The first colon ends the id, and the text before it must parse as an int.
            int colon = entry.indexOf(':');
            app.pedals.model.EffectType type =
                    app.pedals.model.EffectType.fromId(Integer.parseInt(entry.substring(0, colon)));
            if (type == null) return null;
            java.util.LinkedHashMap<app.pedals.model.ParameterInfo, Float> values = new java.util.LinkedHashMap<>();
            // For "3:0:0.5,isActive:true" the pairs are "0:0.5" and "isActive:true", and the
            // second is skipped.
            for (String pair : entry.substring(colon + 1).split(",")) {
                if (pair.startsWith("isActive")) continue;
                String[] parts = pair.split(":");
                app.pedals.model.ParameterInfo parameter = getParameter(type, Integer.parseInt(parts[0]));
                // An index outside the type's parameters is ignored rather than failing the whole
                // entry.
                if (parameter != null) values.put(parameter, Float.parseFloat(parts[1]));
            }
            return new audio.dsp.DspSettings(type, type.getParameters(), values);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Writes the active effects, then the others as inactive; {@code stopped} gives new values for one of them. */
    private synchronized void writeEffects(audio.dsp.DspSettings stopped) {
        // The method is synchronized on this store, so two writes can't both read the old set and
        // lose each other's changes.
        java.util.List<audio.dsp.DspSettings> active;
        // Iterating a synchronizedMap's values needs the map's lock, so the snapshot is taken
        // under it and the rest works on the copy.
        synchronized (effects) {
            active = new java.util.ArrayList<>(effects.values());
        }
        java.util.LinkedHashSet<String> out = new java.util.LinkedHashSet<>();
        // written holds the types already in out; add returns false for a repeat, so the first
        // state written for a type wins.
        java.util.Set<app.pedals.model.EffectType> written = new java.util.HashSet<>();
        for (audio.dsp.DspSettings state : active) {
            out.add(encodeEffect(state, true));
            written.add(state.getDsp());
        }
        // stopped is written as inactive unless its type is still active.
        if (stopped != null && written.add(stopped.getDsp())) {
            out.add(encodeEffect(stopped, false));
        }
        // Remaining saved effects are carried over as inactive; unreadable entries and entries
        // whose type is already written are left out.
        for (String entry : savedEffectEntries()) {
            audio.dsp.DspSettings saved = decodeEffect(entry);
            if (saved != null && written.add(saved.getDsp())) {
                out.add(encodeEffect(saved, false));
            }
        }
        // The whole set is replaced in one apply.
        context.getSharedPreferences(EFFECTS_FILE, Context.MODE_PRIVATE).edit().putStringSet(EFFECTS_KEY, out).apply();
    }

    /** Whether the delay follows the tempo (bpm and the selected division). */
    public boolean isBpmSync() {
        // False until set.
        return preferences.getBoolean(keyPrefix + ".bpmsync", false);
    }

    public void setBpmSync(boolean sync) {
        preferences.edit().putBoolean(keyPrefix + ".bpmsync", sync).apply();
    }

    /** The tempo in BPM (metronome, tap tempo and the synced delay). */
    public int getBpm() {
        // 120 until a tempo is stored.
        return preferences.getInt(keyPrefix + ".metronomebpm", 120);
    }

    public void setBpm(int bpm) {
        preferences.edit().putInt(keyPrefix + ".metronomebpm", bpm).apply();
    }

    /** The metronome's beats per bar. */
    public int getBeats() {
        return preferences.getInt(keyPrefix + ".metronomebeats", 4);
    }

    public void setBeats(int beats) {
        preferences.edit().putInt(keyPrefix + ".metronomebeats", beats).apply();
    }

    /** The synced delay's note division, a code of the editor's spinner (1 = 1/1 ... 8 = 1/64; 3 = 1/4). */
    public int getSelectedBpmDivision() {
        // 3, a quarter note, until a division is stored.
        return preferences.getInt(keyPrefix + ".bpmdivision", 3);
    }

    public void setSelectedBpmDivision(int division) {
        preferences.edit().putInt(keyPrefix + ".bpmdivision", division).apply();
    }

    /** The kit customizer's other default images (index 24; tom7 stays in place) belong to the classic drum app. */
    public boolean useAlternateDefaults() {
        // True only for the one package name tested here; every other build keeps the usual
        // defaults.
        return "com.example.classicdrum".equals(context.getPackageName());
    }
    // ===== END kolb-general block =====

    // ===== BEGIN kit store block =====
    /** A premium user gets store kits without the rewarded ad (the store shows the download badge). */
    public boolean isUnlocked() {
        return isPremium();
    }

    /** The user let the screens turn with the device (the "rotate" preference). */
    public boolean isRotationAllowed() {
        return isAutoRotate();
    }

    /**
     * The side margin, in pixels, that keeps content clear of a display cutout on the pad screen's
     * window (the screens are edge to edge in landscape); 0 without a cutout.
     */
    public int getSideMargin() {
        android.app.Activity activity = currentActivity;
        // Before API 28 there is no DisplayCutout, and without a pad screen there is no window to
        // ask; both cases give 0.
        if (activity == null || android.os.Build.VERSION.SDK_INT < 28) return 0;
        // Root insets are null while the view isn't attached, which also gives 0.
        android.view.WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets == null || insets.getDisplayCutout() == null) return 0;
        android.view.DisplayCutout cutout = insets.getDisplayCutout();
        // The larger inset is used on both sides to keep content centred: left 80 and right 0 give
        // 80.
        return Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight());
    }
    // ===== END kit store block =====

    // ===== BEGIN pad editor block =====
    /** The side padding of the editor-like screens' content (layout_content): the cutout margin. */
    public int getContentPadding() {
        return getSideMargin();
    }

    /** A tablet keeps the orientation the system gives; phones are held in landscape by the editors. */
    public boolean isTablet() {
        // smallestScreenWidthDp doesn't change with orientation, so a 411dp phone is below the 600
        // line and an 800dp tablet above it in either orientation.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Pedal effects are on (a saved effect is active): only then does the pad editor offer the
     * per-pad SFX switch, which lets a pad's sound through the effects or not.
     */
    public boolean isSfxEnabled() {
        // Reads the saved entries, not the in-memory map, so it reflects the last write of
        // writeEffects.
        for (String entry : savedEffectEntries()) {
            if (entry.contains("isActive:true")) return true;
        }
        return false;
    }
    // ===== END pad editor block =====

    // ===== BEGIN open-kit / lesson score block =====
    /** The margin that side buttons of the lesson score screen keep from a display cutout. */
    public int getScreenMargin() {
        return getSideMargin();
    }

    /** The lesson that was handed to the pad screen last (its id). */
    public void setLastLesson(String lessonId) {
        preferences.edit().putString(keyPrefix + ".lastlesson", lessonId).apply();
    }
    // ===== END open-kit / lesson score block =====
}
