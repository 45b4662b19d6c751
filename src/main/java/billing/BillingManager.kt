/*
 * Builds a billing client with this object as its purchase listener and, once setup finishes, asks
 * for subscription product details and the user's subscriptions. PlanLoader handles both replies:
 * it writes plans, prices and offer tokens into the fields here, and it chains an in-app purchase
 * query whose lists come back through onPurchasesUpdated. Every purchase that gets through ends in
 * notifyPremiumStatus, which posts a flag to the listener's owner on its UI thread. The price and
 * token fields keep their initial values until product details arrive.
 */
package billing

import android.app.Activity
import billingclient.BillingClientApi
import billingclient.BillingClientBuilder
import billingclient.BillingResult
import billingclient.BillingResults
import billingclient.BillingStateListener
import billingclient.ProductDetailsInfo
import billingclient.ProductItem
import billingclient.PurchasesUpdatedListener
import billingclient.ResponseCodes
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.play_billing.zzbt
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzhx
import com.google.android.gms.internal.play_billing.zzib
import com.google.android.gms.internal.play_billing.zzie
import com.google.android.gms.internal.play_billing.zzig
import com.google.android.gms.internal.play_billing.zzil
import com.google.android.gms.internal.play_billing.zziz
import java.util.HashSet
import pending.PendingPurchasesParams
import productlist.ProductListBuilder
import purchaseparams.PurchaseTokenParams
import purchasequery.QueryParamsBuilder
import queryparams.FragmentCallback
import app.pads.ui.BillingCallbacks

/**
 * Connects to the billing service, loads the subscription plans and reports the premium status
 * of purchases to [listener].
 */
class BillingManager(val activity: Activity, val listener: BillingCallbacks) :
    PurchasesUpdatedListener {
  /**
   * Prices are in micros, 1,000,000 per currency unit, so 4990000 is 4.99, and each has a
   * formatted text field below. PlanLoader.onBuildPlans fills them, and currencyCode is only
   * written alongside the monthly price.
   */
  var monthlyPriceMicros: Long = 0
  var pm2PriceMicros: Long = 0
  var pm3PriceMicros: Long = 0
  var discountPriceMicros: Long = 0
  var currencyCode: String = ""
  var monthlyPrice: String = ""
  var pm2Price: String = ""
  var pm3Price: String = ""
  var discountPrice: String = ""
  /**
   * These are rewritten on each onBuildPlans run, and monthlyOffer holds the discount offer, not
   * the monthly base plan.
   */
  var monthlyPlan: PremiumBasePlan? = null
  var threeMonthPlan: PremiumBasePlan? = null
  var monthlyOffer: PremiumOffer? = null
  var productDetails: ProductDetailsInfo? = null
  /**
   * Each stays null until a matching offer is found and is never reset to null afterwards.
   */
  var monthlyOfferToken: String? = null
  var pm2OfferToken: String? = null
  var pm3OfferToken: String? = null
  var discountOfferToken: String? = null
  val billingClient: BillingClientApi

  // The names StartupTask and BillingCallbacks read for the monthly and discount plan data.
  val newMonthPrice: String get() = monthlyPrice
  val newMonthPriceMicros: Long get() = monthlyPriceMicros
  val newMonthCurrencyCode: String get() = currencyCode
  val newMonthOfferToken: String? get() = monthlyOfferToken
  val promoPrice: String get() = discountPrice
  val promoPriceMicros: Long get() = discountPriceMicros
  val promoOfferToken: String? get() = discountOfferToken

  /**
   * The client is configured with this object as purchase listener before build(), and both
   * queries start only from onBillingSetupFinished.
   */
  init {
    val builder = BillingClientBuilder(activity)
    builder.pendingPurchasesParams = PendingPurchasesParams(true)
    builder.purchasesUpdatedListener = this@BillingManager
    builder.enablePendingPurchases = true
    billingClient = builder.build()
    billingClient.startConnection(
        object : BillingStateListener {
          override fun onBillingSetupFinished(billingResult: BillingResult) {
            // The setup result is not checked here, because queryProducts tests readiness and
            // subscription support itself.
            queryProducts(this@BillingManager)
            // What the user owns: subscriptions first, then (PlanLoader) in-app products.
            val subs = QueryParamsBuilder()
            subs.productType = "subs"
            billingClient.queryPurchasesAsync(subs.build(), PlanLoader(this@BillingManager))
          }

          override fun onBillingServiceDisconnected() {}
        })
  }

  /**
   * A nonzero code drops the whole batch. Unacknowledged purchases are consumed and reported only
   * from the consume callback on code 0, while acknowledged ones are reported at once.
   */
  override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
    if (billingResult.responseCode != 0) return
    purchases?.forEach { purchase ->
      if (purchase.isAcknowledged != true) {
        // A purchase with no token throws IllegalArgumentException, which ends the loop.
        val purchaseToken =
            purchase.purchaseToken ?: throw IllegalArgumentException("Purchase token must be set")

        billingClient.consumeAsync(
            PurchaseTokenParams().also { it.purchaseToken = purchaseToken },
        ) { consumeResult, _ ->
          if (consumeResult.responseCode == 0) notifyPremiumStatus(purchase)
        }
      } else notifyPremiumStatus(purchase)
    }
  }

  /**
   * Each call starts a new thread, and the completion callback is empty, so no result reaches the
   * caller.
   */
  fun acknowledgeOffer(offerToken: String) {
    Thread {
      val acknowledgePurchaseParams = PurchaseTokenParams()
      acknowledgePurchaseParams.purchaseToken = offerToken
      billingClient.acknowledgePurchase(acknowledgePurchaseParams) {}
    }
        .start()
  }

  /** Consolidates ownership checks for the "remove_ads" and "premium" SKUs. */
  fun notifyPremiumStatus(purchase: Purchase) {
    // Premium needs the PURCHASED state plus the "premium" or "remove_ads" product, so a PENDING
    // "premium" purchase or a purchased unrelated product gives false.
    val hasPremium =
        purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
            (purchase.products.contains("premium") ||
                purchase.products.contains("remove_ads"))
    // One callback is posted per purchase, so a premium purchase followed by an unrelated one
    // reports true and then false.
    val target = listener.owner
    target.runOnUiThread { target.onPremiumStatusCallback(hasPremium) }
  }

  companion object {
    /** Loads the subscription product details once subscriptions are known to be supported. */
    @JvmStatic
    fun queryProducts(manager: BillingManager) {
      val client = manager.billingClient
      val result: BillingResult
      // When the client is not connected, the result is SERVICE_DISCONNECTED, which is logged, and
      // no product query follows.
      if (!client.isReady()) {
        result = BillingResults.SERVICE_DISCONNECTED
        val reason = zzie.SERVICE_CONNECTION_NOT_READY
        if (result.responseCode != 0) {
          client.logFailure(5, reason, result)
        } else {
          try {
            client.logSuccessEvent(ResponseCodes.successEvent(5, zzil.BROADCAST_ACTION_UNSPECIFIED))
          } catch (e: Throwable) {
            zzc.zzo("BillingClient", "Unable to log.", e)
          }
        }
      } else {
        // When connected, subscriptionsSupported alone decides between OK and
        // FEATURE_NOT_SUPPORTED, and only OK reaches the product query.
        result =
            if (client.subscriptionsSupported) BillingResults.OK
            else BillingResults.FEATURE_NOT_SUPPORTED
        val reason = zzie.SUBSCRIPTIONS_NOT_SUPPORTED
        if (result.responseCode != 0) {
          // If building the payload throws, the error is logged and the null event is still passed
          // on.
          var failureEvent: zzhx? = null
          try {
            val eventBuilder = zzhx.zzc()
            val details = zzig.zzc()
            details.zzo(result.responseCode)
            details.zzl(result.debugMessage)
            details.zzn(reason)
            eventBuilder.zzl(details)
            eventBuilder.zzp(5)
            val info = zziz.zzc()
            info.zza(2)
            eventBuilder.zzm(info.zze() as zziz)
            failureEvent = eventBuilder.zze() as zzhx
          } catch (e: Exception) {
            zzc.zzo("BillingLogger", "Unable to create logging payload", e)
          }
          client.logFailureEvent(failureEvent)
        } else {
          var successEvent: zzib? = null
          try {
            val eventBuilder = zzib.zzc()
            eventBuilder.zzo(5)
            val info = zziz.zzc()
            info.zza(2)
            eventBuilder.zzl(info.zze() as zziz)
            successEvent = eventBuilder.zze() as zzib
          } catch (e: Exception) {
            zzc.zzo("BillingLogger", "Unable to create logging payload", e)
          }
          client.logSuccessEvent(successEvent)
        }
      }
      // The request is one subscription product, checked to be non-empty and of a single type
      // before it is sent.
      if (result.responseCode == 0) {
        val products = listOf(ProductItem())
        val paramsBuilder = ProductListBuilder(1)
        if (products.isEmpty()) {
          throw IllegalArgumentException("Product list cannot be empty.")
        }
        val productTypes = HashSet<String>()
        products.forEach { productTypes.add("subs") }
        if (productTypes.size > 1) {
          throw IllegalArgumentException("All products should be of the same product type.")
        }
        paramsBuilder.productList = zzbt.zzj(products)
        if (paramsBuilder.productList == null) {
          throw IllegalArgumentException("Product list must be set to a non empty list.")
        }
        // The details arrive in PlanLoader.onBuildPlans, which fills this manager's plan, price
        // and token fields.
        client.queryProductDetailsAsync(FragmentCallback(paramsBuilder), PlanLoader(manager))
      }
    }
  }
}
