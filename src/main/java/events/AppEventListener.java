package events;

/** The screen that recording events report to (the pad screen). */
public interface AppEventListener {
}
