// Stand-in for Google Play In-App Review (play:review): ReviewManager; the flow completes at once and shows nothing.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ReviewManager {
    /** The activity that the last review flow was launched for (for tests). */
    public static volatile Activity launchedFor;

    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        launchedFor = activity;
        return Tasks.forResult(null);
    }
}
