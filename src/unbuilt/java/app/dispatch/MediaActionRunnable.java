/*
 * Stores two untyped arguments and, when run, casts them to the parameter types of the one static
 * method that type selects, passing them in stored order. Each caller must pair a type with
 * arguments of the matching runtime classes, since a mismatch surfaces only inside run as a
 * ClassCastException; null arguments pass every cast.
 */
package app.dispatch;

import com.inmobi.media.F1;

import org.json.JSONObject;

/** Runs one of several two-argument library callbacks, selected by {@code type}. */
public final class MediaActionRunnable implements Runnable {
    public final int type;
    public final Object arg1;
    public final Object arg2;

    /**
     * Unlike most runnables in this package, type comes first among the constructor parameters.
     */
    public MediaActionRunnable(int type, Object arg1, Object arg2) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        // Each case returns right after its call, so only one method runs; any value outside 0 to
        // 28 goes to the default branch.
        switch (type) {
            case 0:
                com.inmobi.media.K6.a(
                        (com.inmobi.media.K6) this.arg1,
                        (com.inmobi.media.h2_2) this.arg2);
                return;
            case 1:
                com.inmobi.media.L0.a(
                        (com.inmobi.media.z8) this.arg1,
                        (com.inmobi.media.U0) this.arg2);
                return;
            case 2:
                com.inmobi.media.N7.a(
                        (com.inmobi.media.f2_2) this.arg1,
                        (com.inmobi.media.N7) this.arg2);
                return;
            case 3:
                com.inmobi.media.N9.a(
                        (com.inmobi.media.a9_2) this.arg1,
                        (com.inmobi.media.d9_2) this.arg2);
                return;
            case 4:
                // arg1 must be a LinkedHashMap specifically; a plain HashMap fails this cast,
                // whereas case 19 accepts any Map.
                com.inmobi.media.P6.a(
                        (java.util.LinkedHashMap) this.arg1,
                        (com.inmobi.media.L6) this.arg2);
                return;
            case 5:
                // Case 5 is the only one calling Q7, and it uses b with a Bundle and a String.
                com.inmobi.media.Q7.b((android.os.Bundle) this.arg1, (String) this.arg2);
                return;
            case 6:
                com.inmobi.media.Rc.a(
                        (com.inmobi.media.Rc) this.arg1,
                        (com.inmobi.media.Sc) this.arg2);
                return;
            case 7:
                // arg2 is passed without a cast, so this case accepts any object for it.
                com.inmobi.media.Re.a((com.inmobi.media.Re) this.arg1, this.arg2);
                return;
            case 8:
                com.inmobi.media.Sa.a((com.inmobi.media.Sa) this.arg1, (String) this.arg2);
                return;
            case 9:
                // Cases 9, 10 and 11 all call U0.a; the casts pick the overload, and only case 9
                // takes the U0 second, after a Context.
                com.inmobi.media.U0.a(
                        (android.content.Context) this.arg1,
                        (com.inmobi.media.U0) this.arg2);
                return;
            case 10:
                com.inmobi.media.U0.a((com.inmobi.media.U0) this.arg1, (JSONObject) this.arg2);
                return;
            case 11:
                com.inmobi.media.U0.a(
                        (com.inmobi.media.U0) this.arg1,
                        (com.inmobi.media.xe_2) this.arg2);
                return;
            case 12:
                // Cases 12 to 16 call Ve.a overloads told apart by arg2 alone: AdMetaInfo, String,
                // xe_2, F1 or byte[].
                com.inmobi.media.Ve.a(
                        (com.inmobi.media.Ve) this.arg1,
                        (com.inmobi.ads.AdMetaInfo) this.arg2);
                return;
            case 13:
                com.inmobi.media.Ve.a((com.inmobi.media.Ve) this.arg1, (String) this.arg2);
                return;
            case 14:
                com.inmobi.media.Ve.a(
                        (com.inmobi.media.Ve) this.arg1,
                        (com.inmobi.media.xe_2) this.arg2);
                return;
            case 15:
                com.inmobi.media.Ve.a((com.inmobi.media.Ve) this.arg1, (F1) this.arg2);
                return;
            case 16:
                com.inmobi.media.Ve.a((com.inmobi.media.Ve) this.arg1, (byte[]) this.arg2);
                return;
            case 17:
                com.inmobi.media.Wa.a(
                        (com.inmobi.media.Wa) this.arg1,
                        (com.inmobi.media.Ja) this.arg2);
                return;
            case 18:
                // Cases 18 to 20 all expect a Context as arg2.
                com.inmobi.media.a4_2.b(
                        (android.view.WindowInsets) this.arg1,
                        (android.content.Context) this.arg2);
                return;
            case 19:
                com.inmobi.media.a4_2.a(
                        (java.util.Map) this.arg1,
                        (android.content.Context) this.arg2);
                return;
            case 20:
                // arg1 is a boxed Integer, so an int passed to the constructor autoboxes and
                // works, but a Long such as 5L fails the cast.
                com.inmobi.media.a4_2.a(
                        (Integer) this.arg1,
                        (android.content.Context) this.arg2);
                return;
            case 21:
                com.inmobi.media.e1_2.a(
                        (com.inmobi.media.e1_2) this.arg1,
                        (android.app.ApplicationExitInfo) this.arg2);
                return;
            case 22:
                com.inmobi.media.ge.a(
                        (android.content.Intent) this.arg1,
                        (android.content.Context) this.arg2);
                return;
            case 23:
                // Here the Context is arg1, while case 24 expects it as arg2; swapping them
                // throws.
                com.inmobi.media.l1_2.a(
                        (android.content.Context) this.arg1,
                        (com.inmobi.media.l1_2) this.arg2);
                return;
            case 24:
                com.inmobi.media.l7_2.a(
                        (com.inmobi.media.l7_2) this.arg1,
                        (android.content.Context) this.arg2);
                return;
            case 25:
                com.inmobi.media.m8_2.a(
                        (com.inmobi.media.m8_2) this.arg1,
                        (com.inmobi.media.wf_2) this.arg2);
                return;
            case 26:
                // Case 26 passes two values from the ie package to sb.a rather than a target of
                // its own class.
                com.inmobi.media.sb.a(
                        (ie.a_2) this.arg1,
                        (ie.l_2) this.arg2);
                return;
            case 27:
                com.inmobi.media.v1.b(
                        (com.inmobi.media.k) this.arg1,
                        (String) this.arg2);
                return;
            case 28:
                com.inmobi.media.v9_2.a(
                        (com.inmobi.media.v9_2) this.arg1,
                        (android.net.Uri) this.arg2);
                return;
            default:
                // Unmatched types still cast arg1 to yc_2 and arg2 to String, so a wrong type
                // value throws instead of doing nothing.
                com.inmobi.media.yc_2.b(
                        (com.inmobi.media.yc_2) this.arg1,
                        (String) this.arg2);
        }
    }
}
