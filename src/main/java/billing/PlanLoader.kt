/*
 * Receives billing replies for a BillingManager and writes the results back into it.
 * onSubsPurchases keeps the subscription purchases, queries in-app purchases and hands both lists
 * to handlePurchasesQueryResponse, which feeds them to onPurchasesUpdated. onBuildPlans turns
 * product details into PremiumBasePlan, PremiumOffer and PremiumVersionInfo objects, picks the
 * monthly plan, the three-month plan and the discount offer, and copies tokens and prices into the
 * manager. AdClickHelper.altPlans switches between two sets of ids, and each set uses its own
 * price-picking rule.
 */
package billing

import util.AdClickHelper
import billingclient.BillingResult
import billingclient.ProductDetailsListener
import billingclient.ProductOfferInfo
import com.android.billingclient.api.Purchase
import productquery.ProductDetailsResult
import purchasequery.QueryParamsBuilder

class PlanLoader(val manager: BillingManager) : ProductDetailsListener {
  /**
   * subsBillingResult is not forwarded, so the in-app query's result is the one applied to both
   * lists.
   */
  override fun onSubsPurchases(
      subsBillingResult: BillingResult,
      subsPurchases: MutableList<Purchase>
  ) {
    val client = manager.billingClient
    val params = QueryParamsBuilder()
    params.productType = "inapp"
    client.queryPurchasesAsync(params.build()) { result, purchases ->
      manager.handlePurchasesQueryResponse(result, purchases, subsPurchases)
    }
  }

  override fun onBuildPlans(
      queryProductDetailsParams: BillingResult,
      productDetailsResult: ProductDetailsResult,
  ) {
    // Any nonzero response code leaves every manager field as it was.
    if (queryProductDetailsParams.responseCode != 0) return

    val offer_months_free_id = "new-month-monthsoff"
    val offer_trial_id = "new-month-daysfree"
    val offer_pm3_id = PlanIds.threeMonthOfferId
    val productDetailsList = productDetailsResult.productDetailsList

    // Only offers whose id is one of these three survive into a plan's offer list. The base plan
    // offer, with a null id, becomes originalPrice instead, and every other offer is dropped.
    val mock_offer_id_list_to_mantain_optimized = listOf(offer_months_free_id, offer_trial_id, offer_pm3_id)

    productDetailsList.forEach { productDetails ->
      val offers = productDetails.offers
      val grouped: Map<String, List<ProductOfferInfo>> =
          offers?.groupBy { it.basePlanId } ?: emptyMap()

      val basePlans =
          grouped.map { (basePlanId, basePlanOffers) ->
            val essentialOffer = basePlanOffers.firstOrNull { it.offerId == null }
            val offerDetails = essentialOffer?.offerDetails
            val pricingPhase =
                if (essentialOffer != null &&
                    offerDetails != null &&
                    offerDetails.pricingPhaseList != null
                )
                    offerDetails.pricingPhaseList?.first()
                else null

            val originalVersion =
                pricingPhase?.let {
                  val premiumVersion =
                      PremiumVersionInfo(
                          essentialOffer!!.offerToken,
                          it.formattedPrice,
                          it.priceAmountMicros,
                          it.priceCurrencyCode,
                          it.billingPeriod,
                          it.billingCycleCount,
                          it.recurrenceMode,
                      )
                  premiumVersion
                }

            val optimizedOffers =
                basePlanOffers.filter { it.offerId in mock_offer_id_list_to_mantain_optimized }
                    .map { offer ->

                      val optimizedBasePlanOffer =
                          PremiumOffer(
                              offer.offerToken,
                              offer.offerId,
                              offer.offerTags,
                              ArrayList(
                                  offer.offerDetails.pricingPhaseList.map {
                                    PremiumVersionInfo(
                                        offer.offerToken,
                                        it.formattedPrice,
                                        it.priceAmountMicros,
                                        it.priceCurrencyCode,
                                        it.billingPeriod,
                                        it.billingCycleCount,
                                        it.recurrenceMode,
                                    )
                                  }),
                          )

                      optimizedBasePlanOffer
                    }

            val optimizedBasePlan = PremiumBasePlan(basePlanId, originalVersion, ArrayList(optimizedOffers))

            optimizedBasePlan
          }

      // altPlans picks "p1m", "pm3" and "promo-mensal" when true. Otherwise it picks "new-month",
      // PlanIds.threeMonthBasePlanId and the months-free offer.
      val using_new_prices = AdClickHelper.altPlans
      val monthlyId = if (using_new_prices) "p1m" else "new-month"
      val threeMonthId = if (using_new_prices) "pm3" else PlanIds.threeMonthBasePlanId
      val discountOfferId = if (using_new_prices) "promo-mensal" else offer_months_free_id

      var discountOffer: PremiumOffer? = null
      var monthlyPlan: PremiumBasePlan? = null
      var threeMonthPlan: PremiumBasePlan? = null
      // One scan finds the monthly plan, the three-month plan and the first offer in any plan with
      // the discount id, stopping once all three are found. Any of them not found stays null.
      for (basePlan in basePlans) {
        if (basePlan.basePlanId == monthlyId) {
          monthlyPlan = basePlan
        } else if (basePlan.basePlanId == threeMonthId) {
          threeMonthPlan = basePlan
        }
        for (offer in basePlan.offers) {
          if (offer.offerId == discountOfferId) {
            discountOffer = offer
          }
          if (discountOffer != null) break
        }
        if (monthlyPlan != null && threeMonthPlan != null && discountOffer != null) break
      }

      // These are overwritten for every product in the list, so the last product's plans win, even
      // when that product has none of the ids.
      manager.monthlyPlan = monthlyPlan
      manager.threeMonthPlan = threeMonthPlan
      manager.monthlyOffer = discountOffer
      manager.productDetails = productDetails

      productDetails.offers?.forEach { offer ->
        if (!using_new_prices) {
          val basePlanId = offer.basePlanId
          val offerDetails = offer.offerDetails
          val offerToken = offer.offerToken
          val offerId = offer.offerId
          // On the monthly base plan, any non-discount offer sets the token when none is stored
          // yet. The trial offer always replaces it, so the trial wins over the base plan offer
          // whichever comes first.
          if (basePlanId == monthlyId) {
            if (offerId != discountOfferId) {
              if (
                  manager.monthlyOfferToken == null ||
                      (offerId != null && offerId == offer_trial_id)
              ) {
                manager.monthlyOfferToken = offerToken
                // Walking the phases backwards and keeping only paid ones leaves the first paid
                // phase. For [0, 990000, 1990000] the writes go 1990000 then 990000, so 990000 is
                // stored.
                offerDetails.pricingPhaseList.reversed().forEach { phase ->
                  if (phase.priceAmountMicros > 0) {
                    manager.currencyCode = phase.priceCurrencyCode
                    manager.monthlyPriceMicros = phase.priceAmountMicros
                    manager.monthlyPrice = phase.formattedPrice
                  }
                }
              }
            } else {
              // The discount offer's token always overwrites the stored one, and its price uses
              // the same first-paid-phase rule.
              manager.discountOfferToken = offerToken
              offerDetails.pricingPhaseList.reversed().forEach { phase ->
                if (phase.priceAmountMicros > 0) {
                  manager.discountPriceMicros = phase.priceAmountMicros
                  manager.discountPrice = phase.formattedPrice
                }
              }
            }
          } else if (
              basePlanId == threeMonthId &&
                  (manager.pm3OfferToken == null ||
                      (offerId != null && offerId == offer_pm3_id))
          ) {
            manager.pm3OfferToken = offerToken
            offerDetails.pricingPhaseList.reversed().forEach { phase ->
              if (phase.priceAmountMicros > 0) {
                manager.pm3PriceMicros = phase.priceAmountMicros
                manager.pm3Price = phase.formattedPrice
              }
            }
          }
        } else {
          val basePlanId = offer.basePlanId
          val offerDetails = offer.offerDetails
          val offerToken = offer.offerToken
          // With the alternate ids, every offer of a matching base plan overwrites the token. The
          // phases are walked forward with no price filter, so the last phase wins even if it is
          // free: [0, 2990000] stores 2990000, while [2990000, 0] stores 0.
          when (basePlanId) {
            "p1m" -> {
              manager.monthlyOfferToken = offerToken
              offerDetails.pricingPhaseList.forEach { phase ->
                manager.currencyCode = phase.priceCurrencyCode
                manager.monthlyPriceMicros = phase.priceAmountMicros
                manager.monthlyPrice = phase.formattedPrice
              }
            }
            "pm2" -> {
              manager.pm2OfferToken = offerToken
              offerDetails.pricingPhaseList.forEach { phase ->
                manager.pm2PriceMicros = phase.priceAmountMicros
                manager.pm2Price = phase.formattedPrice
              }
            }
            "pm3" -> {
              manager.pm3OfferToken = offerToken
              offerDetails.pricingPhaseList.forEach { phase ->
                manager.pm3PriceMicros = phase.priceAmountMicros
                manager.pm3Price = phase.formattedPrice
              }
            }
            "promo-mensal" -> {
              manager.discountOfferToken = offerToken
              offerDetails.pricingPhaseList.forEach { phase ->
                manager.discountPriceMicros = phase.priceAmountMicros
                manager.discountPrice = phase.formattedPrice
              }
            }
          }
        }
      }
    }
  }
}

// === Yardımcı Fonksiyonlar ===
private fun BillingManager.handlePurchasesQueryResponse(
    billingResult: BillingResult,
    purchases: MutableList<Purchase>,
    subPurchases: MutableList<Purchase>,
) {
  // In-app purchases go through onPurchasesUpdated first, which itself ignores them on a nonzero
  // code.
  onPurchasesUpdated(billingResult, purchases)

  if (billingResult.responseCode == 0) {
    // Subscriptions are processed only on code 0. When both lists are empty, no per-purchase
    // callback has fired, so false is sent explicitly below.
    onPurchasesUpdated(billingResult, subPurchases)
    // Nothing owned: the user has no premium (or it lapsed).
    if (purchases.isEmpty() && subPurchases.isEmpty()) {
      val target = listener.owner
      target.runOnUiThread { target.onPremiumStatusCallback(false) }
    }
  }
}
