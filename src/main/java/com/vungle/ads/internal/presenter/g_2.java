// Missing app class that R8 placed in a Vungle package (it is not Vungle code), written from its caller app.lesson.ActionRunnable kind 28.
package com.vungle.ads.internal.presenter;

import android.content.DialogInterface;

import app.download.TaskState;
import kotlin.jvm.functions.Function1;

/**
 * Kind 1: the download dialog closed (its cancel button, the back key or the end of the download);
 * the download hears Canceled through its state callback (app.lesson.ActionFunction kind 9).
 */
public final class g_2 implements DialogInterface.OnDismissListener {
    /**
     * Cast to a one-argument function only when kind is 1.
     */
    public final Object owner;
    /**
     * Only 1 does anything. For any other kind, dismissing the dialog does nothing.
     */
    public final int kind;

    public g_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDismiss(DialogInterface dialog) {
        // The listener cannot tell why the dialog closed, so every dismissal sends Canceled.
        if (kind == 1) ((Function1<Object, Object>) owner).invoke(TaskState.Canceled);
    }
}
