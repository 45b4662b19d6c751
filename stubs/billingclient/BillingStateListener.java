// Stand-in for Google Play Billing Library (BillingClientStateListener), under the name the decompiled code uses.
package billingclient;

public interface BillingStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
