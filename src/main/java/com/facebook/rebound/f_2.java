/*
 * Holds one recording's state and starts it. start stores the context in b and a new OboeRecorder
 * in c before ImportTask kind 2 runs on a new thread with this holder, so the task finds both
 * already set.
 */
package com.facebook.rebound;

import android.content.Context;

import ralvaria.com.kolbaudiolib.recorder.core.OboeRecorder;
import task.ImportTask;

/**
 * The app's recording holder (R8 placed it in the rebound package; it is not rebound code):
 * a is set once the recording was stopped for good, b is the pad screen that records, c the
 * OboeRecorder, e what the recorder handed back (the start result, then the MP3's path).
 */
public final class f_2 {
    public boolean a;
    public Object b;
    public Object c;
    public Object e;

    /** Starts recording into dir as title (ImportTask kind 2, on its own thread). */
    public void start(Context context, String dir, String title) {
        b = context;
        c = new OboeRecorder();
        new Thread(new ImportTask(2, this, title, dir)).start();
    }
}
