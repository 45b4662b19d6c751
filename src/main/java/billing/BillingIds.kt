/*
 * Two read-write properties over SubscriptionIds fields. Since PlanIds reads the same fields, a
 * value set here is what PlanIds returns next.
 */
package billing

/** The same plan ids as [PlanIds], writable (StartupTask switches them per package): stored in [SubscriptionIds]. */
object BillingIds {
    @JvmStatic
    var annualPlan: String
        get() = SubscriptionIds.newAnnualSku
        set(value) {
            SubscriptionIds.newAnnualSku = value
        }

    @JvmStatic
    var annualTrialPlan: String
        get() = SubscriptionIds.newAnnualDaysFreeSku
        set(value) {
            SubscriptionIds.newAnnualDaysFreeSku = value
        }
}
