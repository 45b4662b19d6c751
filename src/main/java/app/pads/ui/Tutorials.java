/*
 * Only a holder of four tip fields; nothing here sets or hides them.
 */
package app.pads.ui;

/** The first-run tips on the pad screen; they are hidden when a recording stops. */
public final class Tutorials {
    public tg.a_2 firstTip;
    public tg.a_2 secondTip;
    public tg.a_2 thirdTip;
    public tg.a_2 fourthTip;
}
