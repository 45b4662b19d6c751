package app.kit;

/** The screen that owns a {@link PadLayout} (the pad screen). */
public interface PadHost {
}
