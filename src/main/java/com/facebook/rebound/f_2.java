package com.facebook.rebound;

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
}
