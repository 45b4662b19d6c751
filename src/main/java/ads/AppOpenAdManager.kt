package ads

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import app.pads.ui.AppSettings
import java.util.Date
import java.util.concurrent.TimeUnit

object AppOpenAdManager {
    var appOpenAd: AppOpenAd? = null
    var isShowingAd = false
    var isPaused = false
    var loadTime: Long = 0
    var isInitialized = false
    var adUnitId = ""
    var isLoading = false

    // The next app-open attempt is skipped while set (one flag, three names in the callers).
    var skipNextAppOpen: Boolean
        get() = isPaused
        set(value) { isPaused = value }
    var paused: Boolean
        @JvmName("getPausedFlag") get() = isPaused
        @JvmName("setPausedFlag") set(value) { isPaused = value }

    // A loaded ad counts as available for four hours after loadTime
    fun isAdAvailable(): Boolean {
        return appOpenAd != null && Date().time - loadTime < TimeUnit.HOURS.toMillis(4)
    }

    // Drops the app-open ad and loads a new one
    fun reset(activity: Activity) {
        appOpenAd = null
        loadAd(activity)
    }

    fun loadAd(activity: Activity) {
        // Skips loading when ad-free, when no ad unit id is set, when a fresh ad is still held, or
        // while a load is in flight; isLoading guards against duplicate requests.
        if (AppSettings.getInstance(activity).isAdFree() || adUnitId == "" || isAdAvailable() || isLoading) return
        isLoading = true
        AppOpenAd.load(
            activity,
            adUnitId, AdRequest.Builder().build(),
            AppOpenLoadCallback()
        )
    }
}
