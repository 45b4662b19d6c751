package callback;

/** The same deferred action as {@link callbacks.Callback}, under the second package name the app uses. */
public interface Callback extends callbacks.Callback {
}
