package app.records;

import android.content.Context;

import com.ralvaria.kolb_general.api.dto.loops.LoopDTO;
import com.ralvaria.kolb_general.api.dto.loops.LoopsDTO;

import app.download.Downloader;

import downloads.DownloadTask;

import sync.SyncLock;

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

    @Override
    public final void download(int plusWhat, File plusObj) {
        new Thread(new DownloadTask(plusWhat, this, plusObj, 2)).start();
    }
}
