/*
 * Wraps one untyped target, set by the chosen constructor, behind several callback and factory
 * interfaces. Each interface method casts target to the type it needs: AdHolder for ad events,
 * ProxyBillingActivityV2 for offer results, View for hiding the keyboard, and so on. A holder must
 * therefore be used only through the methods that match what it was built with, and a mismatch
 * throws ClassCastException. Constructors pick SDK-specific implementations for input and URI
 * content, and the companion adds an emptiness check and version-gated EdgeEffect calls.
 */
package app.ads

import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EdgeEffect
import app.access.ApiTwentySixInput
import app.access.InputSession
import app.access.LegacyInput
import app.check.Checks
import app.clip.ClipDataCompat
import app.color.ColorCallback
import app.common.CommonUtils
import app.content.ApiTwentyFiveUri
import app.edge.EdgeEffectApi21
import app.edge.EdgeEffectApi31
import app.factory.RequestFactory
import app.holder.ValueHolder
import app.inject.ValueProvider
import app.intent.OfferCallback
import app.intent.OfferResult
import app.mediation.AdHolder
import app.policy.TimeoutPolicy
import app.request.ApiRequest
import app.resolve.ResolvedValue
import app.schedule.TimeoutPolicies
import com.android.billingclient.api.ProxyBillingActivityV2
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.google.android.gms.ads.mediation.MediationAdCallback
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.libraries.play.games.internal.v2_2
import org.json.JSONObject

open class TaggedHolder : OfferCallback, ValueProvider, PAGInterstitialAdInteractionListener, RequestFactory
{
    // Fixed at construction: 13 for the Context constructor, 12 for the URI constructor, otherwise
    // the caller's value; toString reads it.
    val itemType: Int
    var target: Any? = null

    constructor(context: Context)
    {
        itemType = 13
        target = EdgeEffect(context)
    }

    constructor(item: Any?, type: Int)
    {
        itemType = type
        target = item
    }

    // target stays null here, and among the methods that cast it only hideKeyboard accepts that.
    constructor(type: Int, search: Boolean)
    {
        itemType = type
    }

    constructor(type: Int)
    {
        itemType = type
        // Type 8 gets a TimeoutPolicy; every other type gets an input helper chosen by SDK level,
        // 26 and above versus older.
        when (type)
        {
            8 ->
            {
                target = TimeoutPolicy(TimeoutPolicies.victimPolicy)
            }
            else ->
            {
                target = if (Build.VERSION.SDK_INT >= 26) ApiTwentySixInput(this)
                else LegacyInput(this)
            }
        }
    }

    constructor(inputContent: Uri, inputDescription: ClipDescription, linkUri: Uri?)
    {
        itemType = 12
        // SDK 25 and above use ApiTwentyFiveUri; older versions fall back to ClipDataCompat with
        // the same three arguments.
        target = if (Build.VERSION.SDK_INT >= 25)
        {
            ApiTwentyFiveUri(inputContent, inputDescription, linkUri)
        }
        else
        {
            ClipDataCompat(inputContent, inputDescription, linkUri, 5)
        }
    }

    // Requires target to be a ValueHolder whose value is a ResolvedValue; that value goes through
    // Checks.checkNotNull before it is returned.
    override fun get(): Any
    {
        val result = (target as ValueHolder).value as ResolvedValue
        Checks.checkNotNull(result)
        return result
    }

    override fun toString(): String
    {
        // Only type 2 renders the wrapped JSONObject's text; all other types use the default
        // Object text.
        when (itemType)
        {
            2 -> return (target as JSONObject).toString()
        }
        return super.toString()
    }

    open fun findHandler(type: Int): InputSession?
    {
        return null
    }

    // Both the open notice and the impression report are skipped when the holder has no callback.
    override fun onAdShowed()
    {
        val holder = target as AdHolder
        val callback: MediationAdCallback? = holder.callback
        if (callback != null)
        {
            callback.onAdOpened()
            holder.callback.reportAdImpression()
        }
    }

    override fun onAdClicked()
    {
        val callback: MediationAdCallback? = (target as AdHolder).callback
        if (callback != null)
        {
            callback.reportAdClicked()
        }
    }

    override fun onAdDismissed()
    {
        val callback: MediationAdCallback? = (target as AdHolder).callback
        if (callback != null)
        {
            callback.onAdClosed()
        }
    }

    override fun buildRequest(): Any
    {
        val holder = target as v2_2
        return ApiRequest(holder.c as ColorCallback, holder.d as ClipDataCompat)
    }

    // Sends the code from zzc.zzh, with the intent's extras, to receiver w when one is set. It
    // logs through zzc.zzn unless resultCode is -1 and that code is 0, and it finishes the
    // activity on every path.
    override fun onResult(result: Any?)
    {
        val activity = target as ProxyBillingActivityV2
        val offerResult = result as OfferResult
        val data: Intent? = offerResult.data
        val responseCode = zzc.zzh(data, "ProxyBillingActivityV2").a
        val receiver: ResultReceiver? = activity.w
        if (receiver != null)
        {
            receiver.send(responseCode, data?.extras)
        }
        val resultCode = offerResult.resultCode
        if (resultCode != -1 || responseCode != 0)
        {
            zzc.zzn("ProxyBillingActivityV2",
                    "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode)
        }
        activity.finish()
    }

    open fun findSession(type: Int): InputSession?
    {
        return null
    }

    open fun onCommand(command: Int, id: Int, message: Bundle?): Boolean
    {
        return false
    }

    // A null target does nothing; otherwise the keyboard is hidden for the view's window token
    // with flags 0.
    open fun hideKeyboard()
    {
        val view = target as View?
        if (view != null)
        {
            (view.context.getSystemService("input_method") as InputMethodManager)
                    .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    companion object
    {
        // Returns normally only for an empty list; otherwise it throws whatever
        // CommonUtils.unexpectedElement builds from the iterator, which still sits before the
        // first element.
        fun requireEmpty(expected: List<*>)
        {
            val iterator = expected.iterator()
            if (iterator.hasNext())
            {
                throw CommonUtils.unexpectedElement(iterator)
            }
        }

        fun getDistance(view: EdgeEffect): Float
        {
            // Below SDK 31 the distance is always reported as 0.
            return if (Build.VERSION.SDK_INT >= 31)
            {
                EdgeEffectApi31.getDistance(view)
            }
            else
            {
                0.0f
            }
        }

        fun onPull(view: EdgeEffect, value: Float, displacement: Float): Float
        {
            // On SDK 31 and above the consumed distance comes from onPullDistance. Older versions
            // apply the pull and return value unchanged, so a pull of 0.25 reports 0.25.
            return if (Build.VERSION.SDK_INT >= 31)
            {
                EdgeEffectApi31.onPullDistance(view, value, displacement)
            }
            else
            {
                EdgeEffectApi21.onPull(view, value, displacement)
                value
            }
        }
    }
}
