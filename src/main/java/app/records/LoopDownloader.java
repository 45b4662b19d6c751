package app.records;

import android.content.Context;

import com.ralvaria.kolb_general.api.dto.loops.LoopDTO;
import com.ralvaria.kolb_general.api.dto.loops.LoopsDTO;

import app.download.Downloader;

import app.download.DownloadTask;

import app.util4.SyncLock;

import java.io.File;

/**
 * Downloader that runs each download on its own new thread.
 */
public final class LoopDownloader implements Downloader {
    public static LoopDownloader instance;
    public static final SyncLock syncLock = new SyncLock();
    public LoopsDTO loops;
    public LoopDTO loop;
    public Context context;
    /** Where the loop list comes from and where downloaded loops go; the merge of downloaded
     * loops (app.lesson.DailyLessonTask kind 2) runs only when both are set. */
    public Object source;
    public Object destination;

    /** The one loop downloader of the app (created by SyncLock.getSharedInstance). */
    public static LoopDownloader getInstance() {
        return syncLock.getSharedInstance();
    }

    @Override
    public final void download(int plusWhat, File plusObj) {
        new Thread(new DownloadTask(plusWhat, this, plusObj, 2)).start();
    }
}
