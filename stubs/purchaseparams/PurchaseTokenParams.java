// Stand-in for Google Play Billing Library (ConsumeParams / AcknowledgePurchaseParams), under the name the decompiled code uses.
package purchaseparams;

public class PurchaseTokenParams {
    public String purchaseToken;
}
