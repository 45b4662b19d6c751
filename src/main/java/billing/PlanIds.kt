/*
 * Read-only views: each read returns the current SubscriptionIds value, so changes made through
 * BillingIds show here.
 */
package billing

/** The ids PlanLoader matches for the longer plan: the values kept in [SubscriptionIds]. */
object PlanIds {
    @JvmStatic
    val threeMonthBasePlanId: String
        get() = SubscriptionIds.newAnnualSku

    @JvmStatic
    val threeMonthOfferId: String
        get() = SubscriptionIds.newAnnualDaysFreeSku
}
