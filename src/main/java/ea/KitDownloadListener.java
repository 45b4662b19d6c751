package ea;

import androidx.annotation.Nullable;

import java.io.File;

/** Told by the kit downloader ({@link KitDownloader}) when a kit download ends. */
public interface KitDownloadListener {
    /**
     * @param kitId   the downloaded kit's id, or -1 when the download failed
     * @param logFile a file inside the kit's new folder (its kit.json), or null on failure
     */
    void downloadDone(int kitId, @Nullable File logFile);
}
