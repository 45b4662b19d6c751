package popup;

/** A pop-up on the pad screen's engine layer: its panel and what closes it. */
public abstract class Popup {
    /** Closes a pop-up. */
    public interface DismissListener {
        void dismiss();
    }

    public tg.a_2 panel;
    public DismissListener listener;
}
