package callback;

/** An action kept to run later (for example once the premium screen is shown); invoke() runs it. */
public interface PendingAction extends callbacks.Callback {
}
