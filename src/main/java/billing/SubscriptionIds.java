/*
 * Holds the two annual subscription product id strings, set once by the static initializer.
 */
package billing;

public final class SubscriptionIds {
    public static String newAnnualSku;
    public static String newAnnualDaysFreeSku;

    static {
        SubscriptionIds.newAnnualSku = "new-annual";
        SubscriptionIds.newAnnualDaysFreeSku = "new-annual-daysfree";
    }
}
