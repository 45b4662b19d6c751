// Stand-in for Google Play Billing Library (AcknowledgePurchaseResponseListener).
package billingclient;

public interface AcknowledgeResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
