// Stand-in for Google Play Billing Library (ConsumeResponseListener).
package billingclient;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
