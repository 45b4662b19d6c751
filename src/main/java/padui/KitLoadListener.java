package padui;

/** The screen that kit loading reports to (the pad screen). */
public interface KitLoadListener {
}
