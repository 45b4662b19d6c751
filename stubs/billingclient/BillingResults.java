// Stand-in for Google Play Billing Library (the library's fixed BillingResult constants), under the names the decompiled code uses.
package billingclient;

public final class BillingResults {
    public static final BillingResult OK = new BillingResult(0, "");
    public static final BillingResult SERVICE_DISCONNECTED = new BillingResult(-1, "Service connection is disconnected.");
    public static final BillingResult FEATURE_NOT_SUPPORTED = new BillingResult(-2, "Feature is not supported.");
    public static final BillingResult ITEM_NOT_OWNED = new BillingResult(8, "Item is not owned by the user.");

    private BillingResults() {}
}
