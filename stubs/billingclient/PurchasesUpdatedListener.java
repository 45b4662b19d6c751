// Stand-in for Google Play Billing Library (PurchasesUpdatedListener), under the package name the decompiled code uses.
package billingclient;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
