// Stand-in for Google Play Billing Library (ProductDetailsResponseListener and PurchasesResponseListener merged), under the names the decompiled code uses.
package billingclient;

import com.android.billingclient.api.Purchase;

import java.util.List;

import productquery.ProductDetailsResult;

/**
 * Play Billing keeps the product-details and purchases responses in two separate listener
 * interfaces.
 */
public interface ProductDetailsListener extends PurchasesResponseListener {
    /** Product details response. */
    void onBuildPlans(BillingResult billingResult, ProductDetailsResult productDetailsResult);

    /** Purchases response (subscriptions). */
    void onSubsPurchases(BillingResult billingResult, List<Purchase> purchases);

    @Override
    default void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        onSubsPurchases(billingResult, purchases);
    }
}
