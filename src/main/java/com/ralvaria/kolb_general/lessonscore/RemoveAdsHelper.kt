// Missing helper of LessonScoreActivity, written from its caller.
package com.ralvaria.kolb_general.lessonscore

import android.app.Activity

/**
 * The remove-ads button of the lesson score screen: the screen closes with result 1002, on which
 * the pad screen (app.pads.ui.BillingCallbacks, its last result kind) offers the premium version.
 */
class RemoveAdsHelper(val activity: Activity) {
    fun showRemoveAdsScreen() {
        // setResult comes before finish so that 1002 is delivered; no data intent is attached, so
        // the caller can only read the code.
        activity.setResult(1002)
        activity.finish()
    }
}
