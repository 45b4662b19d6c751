/*
 * Callback that receives one float progress value per update.
 */
package app.progress;

public interface ProgressListener {
    void onProgress(float progress);
}
