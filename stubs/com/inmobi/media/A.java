// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal A, only the members the app calls (no-ops).
package com.inmobi.media;

public final class A {
    /** Per-target task queues, keyed by the target's hash code. */
    public static final android.util.SparseArray<Object> b = new android.util.SparseArray<>();
    /** Executor that runs queued tasks. */
    public static final java.util.concurrent.Executor c = java.util.concurrent.Executors.newSingleThreadExecutor();
}
