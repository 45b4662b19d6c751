// Stand-in for Firebase Performance Monitoring: Trace (a named trace; nothing is measured or sent).
package com.google.firebase.perf.metrics;

import android.os.Parcel;

public class Trace {
    private final String name;

    public Trace(String name) {
        this.name = name;
    }

    /** Decompiled parcel constructor: reads the trace name. */
    public Trace(Parcel parcel, boolean isDataOnly) {
        this.name = parcel.readString();
    }

    public String getName() { return name; }
    public void start() {}
    public void stop() {}
}
