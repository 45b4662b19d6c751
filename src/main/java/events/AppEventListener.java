/*
 * Declares the callbacks a pad screen receives when the app becomes ready and when recording
 * starts and stops.
 */
package events;

/** The screen that recording events report to (the pad screen). */
public interface AppEventListener {
    void onAppReady();

    void onStartRecording();

    void onStopRecording();

    /** Stops the recording and what plays; true when a recording was stopped and kept. */
    boolean showInterstitial(boolean cancelRecording);
}
