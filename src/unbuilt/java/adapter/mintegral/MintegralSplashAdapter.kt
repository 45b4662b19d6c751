/*
 * Shows a Mintegral splash ad by adding a new container to the activity's content view and passing
 * it, with the stored bid token, to the splash handler held by fragmentCallback. Nothing happens
 * when fragmentCallback is null.
 */
package adapter.mintegral

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.util2.ProviderFactory
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.mbridge.msdk.out.MBSplashHandler
import u5.AdAdapterBase

class MintegralSplashAdapter(
    callback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>,
    helper: ProviderFactory
) :
    AdAdapterBase(callback, helper) {
    var bidToken: String? = null
    override fun showAd(context: Context) {
        // Throws ClassCastException if showAd is given a context that is not an Activity.
        val activity = context as Activity
        if (fragmentCallback != null) {
            // Splash container placed on top of the activity content
            val viewGroupContainer =
                RelativeLayout(activity)
            val viewGroup: ViewGroup =
                activity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
            viewGroup.addView(viewGroupContainer)
            val callback = fragmentCallback!!
            // bidToken must be set before showAd or this throws, and by then the container has
            // already been added.
            val token = bidToken!!
            (callback.splashHandler as MBSplashHandler?)?.show(
                viewGroupContainer,
                token
            )
        }
    }
}
