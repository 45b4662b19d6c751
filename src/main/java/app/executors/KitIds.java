/*
 * Static helpers with no state. Both kit checks rest on one lookup by id, and a kit counts as
 * built-in, and so premium, only when it is found with type 0, the asset type of Kit. An id the
 * lookup does not find is neither. titleFor is a fixed table from pedal names to titles.
 */
package app.executors;

import app.kits.support.Kit;
import com.google.ads.mediation.applovin.c_2;

/** Kit id rules. */
public final class KitIds {
    private KitIds() {
    }

    /** A built-in kit is one bundled in the app's assets (type 0). */
    public static boolean isBuiltIn(int id) {
        Kit kit = c_2.c().d(id);
        return kit != null && kit.getType() == 0;
    }

    /** The kits that come with the app: the store shows no download count for them. */
    public static boolean isPremiumKit(int id) {
        return isBuiltIn(id);
    }

    // ----- kolb-general: pedal editor title -----
    /** The pedal editor's title for a pedal's name (app.pedals.model.Pedal), or null for an unknown name. */
    public static String titleFor(String pedalName) {
        // A Java switch on a null String throws NullPointerException, so null is answered first.
        if (pedalName == null) return null;
        switch (pedalName) {
            case "THREE_EQ": return "Equalizer";
            case "REVERB": return "Reverb";
            case "DELAY": return "Delay";
            case "TREMOLO": return "Tremolo";
            case "FLANGER": return "Flanger";
            case "CHORUS": return "Chorus";
            case "DISTORTION": return "Distortion";
            default: return null;
        }
    }
}
