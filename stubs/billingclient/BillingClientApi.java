// Stand-in for Google Play Billing Library (BillingClient), under the name the decompiled code uses: connects at once and answers unpaid.
package billingclient;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzhx;
import com.google.android.gms.internal.play_billing.zzib;
import com.google.android.gms.internal.play_billing.zzie;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import productquery.ProductDetailsResult;
import purchaseparams.PurchaseTokenParams;
import purchasequery.PurchasesQuery;
import queryparams.FragmentCallback;

/**
 * Every call answers at once on the calling thread. By default nothing is owned and the product
 * details are one plain subscription ({@link #plainProductDetails()}).
 * <p>Test hooks (static): {@link #grantForTest(String, String)} makes a product owned and tells every
 * connected client through its PurchasesUpdatedListener; {@link #setProductDetailsForTest(List)};
 * {@link #resetForTest()}; {@link #acknowledged} and {@link #consumed} record those calls.
 */
public class BillingClientApi {
    private static final String TAG = "BillingStandIn";

    private static final class Owned {
        final Purchase purchase;
        final String type;

        Owned(Purchase purchase, String type) {
            this.purchase = purchase;
            this.type = type;
        }
    }

    private static final List<Owned> owned = new ArrayList<>();
    private static final List<BillingClientApi> clients = new ArrayList<>();
    private static List<ProductDetailsInfo> productDetails = plainProductDetails();
    /** Tokens passed to acknowledgePurchase / consumeAsync, in order. */
    public static final List<String> acknowledged = new ArrayList<>();
    public static final List<String> consumed = new ArrayList<>();

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;
    /** isFeatureSupported(SUBSCRIPTIONS) is OK. */
    public boolean subscriptionsSupported = true;

    BillingClientApi(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.purchasesUpdatedListener = listener;
    }

    // ---- BillingClient ----

    public void startConnection(BillingStateListener listener) {
        ready = true;
        synchronized (clients) {
            if (!clients.contains(this)) clients.add(this);
        }
        // This always answers OK, while the Play Billing Library can report BILLING_UNAVAILABLE
        // when billing is not available on the device.
        listener.onBillingSetupFinished(BillingResults.OK);
    }

    public void endConnection() {
        ready = false;
        synchronized (clients) {
            clients.remove(this);
        }
    }

    public boolean isReady() { return ready; }

    /**
     * This gives OK for any feature even before startConnection, whereas the Play Billing Library
     * answers SERVICE_DISCONNECTED when the client is not connected.
     */
    public BillingResult isFeatureSupported(String feature) { return BillingResults.OK; }

    public void queryProductDetailsAsync(FragmentCallback params, ProductDetailsListener listener) {
        if (!ready) {
            listener.onBuildPlans(BillingResults.SERVICE_DISCONNECTED, new ProductDetailsResult(Collections.emptyList()));
            return;
        }
        List<ProductDetailsInfo> list;
        synchronized (owned) {
            // params is not read, so every stored detail comes back whatever products were asked
            // for, while the Play Billing Library returns details only for the requested products.
            list = new ArrayList<>(productDetails);
        }
        listener.onBuildPlans(BillingResults.OK, new ProductDetailsResult(list));
    }

    public void queryPurchasesAsync(PurchasesQuery params, PurchasesResponseListener listener) {
        if (!ready) {
            listener.onQueryPurchasesResponse(BillingResults.SERVICE_DISCONNECTED, new ArrayList<>());
            return;
        }
        List<Purchase> list = new ArrayList<>();
        synchronized (owned) {
            for (Owned o : owned) if (params == null || params.productType == null || params.productType.equals(o.type)) list.add(o.purchase);
        }
        listener.onQueryPurchasesResponse(BillingResults.OK, list);
    }

    public void acknowledgePurchase(PurchaseTokenParams params, AcknowledgeResponseListener listener) {
        String token = params.purchaseToken;
        Purchase found = find(token);
        synchronized (owned) {
            acknowledged.add(token);
        }
        BillingResult result = found == null ? BillingResults.ITEM_NOT_OWNED : BillingResults.OK;
        if (found != null) found.setAcknowledgedForTest(true);
        Log.d(TAG, "acknowledgePurchase " + token + " -> " + result.getResponseCode());
        if (listener != null) listener.onAcknowledgePurchaseResponse(result);
    }

    public void consumeAsync(PurchaseTokenParams params, ConsumeResponseListener listener) {
        String token = params.purchaseToken;
        boolean removed = false;
        synchronized (owned) {
            consumed.add(token);
            for (int i = 0; i < owned.size(); i++) {
                if (owned.get(i).purchase.getPurchaseToken().equals(token)) {
                    owned.remove(i);
                    removed = true;
                    break;
                }
            }
        }
        if (listener != null) listener.onConsumeResponse(removed ? BillingResults.OK : BillingResults.ITEM_NOT_OWNED, token);
    }

    // ---- decompiled BillingClientImpl logging, kept as no-ops ----

    public void logFailure(int operation, zzie reason, BillingResult result) {
        Log.d(TAG, "failure op=" + operation + " " + reason + " " + result);
    }

    public void logSuccessEvent(zzib event) {}

    public void logFailureEvent(zzhx event) {}

    // ---- test hooks ----

    private static Purchase find(String token) {
        synchronized (owned) {
            for (Owned o : owned) if (o.purchase.getPurchaseToken().equals(token)) return o.purchase;
        }
        return null;
    }

    /** Makes productId ("premium", "remove_ads" ...) owned (purchased, acknowledged) and reports it to every connected client. */
    public static Purchase grantForTest(String productId, String productType) {
        Purchase p = new Purchase(Collections.singletonList(productId), "test-token-" + productId, Purchase.PurchaseState.PURCHASED, true);
        synchronized (owned) {
            owned.add(new Owned(p, productType));
        }
        notifyClients(new ArrayList<>(Collections.singletonList(p)));
        return p;
    }

    /** Reports the given purchases (for example an unacknowledged one) to every connected client and keeps them owned. */
    public static void setPurchasesForTest(List<Purchase> purchases, String productType) {
        synchronized (owned) {
            for (Purchase p : purchases) owned.add(new Owned(p, productType));
        }
        notifyClients(new ArrayList<>(purchases));
    }

    public static void setProductDetailsForTest(List<ProductDetailsInfo> details) {
        synchronized (owned) {
            productDetails = new ArrayList<>(details);
        }
    }

    public static void resetForTest() {
        synchronized (owned) {
            owned.clear();
            acknowledged.clear();
            consumed.clear();
            productDetails = plainProductDetails();
        }
        synchronized (clients) {
            clients.clear();
        }
    }

    private static void notifyClients(List<Purchase> purchases) {
        List<BillingClientApi> copy;
        synchronized (clients) {
            copy = new ArrayList<>(clients);
        }
        for (BillingClientApi c : copy) {
            if (c.ready) c.purchasesUpdatedListener.onPurchasesUpdated(BillingResults.OK, new ArrayList<>(purchases));
        }
    }

    /**
     * One subscription "premium": base plan "new-month" (plain, plus offers "new-month-daysfree" and
     * "new-month-monthsoff") and base plan "new-annual" (plain, plus offer "new-annual-daysfree").
     */
    public static List<ProductDetailsInfo> plainProductDetails() {
        PricingPhase month = new PricingPhase("$2.99", 2_990_000L, "USD", "P1M", 0, 1);
        PricingPhase year = new PricingPhase("$19.99", 19_990_000L, "USD", "P1Y", 0, 1);
        List<ProductOfferInfo> offers = Arrays.asList(
                new ProductOfferInfo("new-month", null, "offer-token-new-month", Collections.emptyList(),
                        Collections.singletonList(month)),
                new ProductOfferInfo("new-month", "new-month-daysfree", "offer-token-new-month-daysfree",
                        Collections.singletonList("trial"),
                        Arrays.asList(new PricingPhase("Free", 0L, "USD", "P3D", 1, 2), month)),
                new ProductOfferInfo("new-month", "new-month-monthsoff", "offer-token-new-month-monthsoff",
                        Collections.singletonList("discount"),
                        Arrays.asList(new PricingPhase("$1.49", 1_490_000L, "USD", "P1M", 3, 2), month)),
                new ProductOfferInfo("new-annual", null, "offer-token-new-annual", Collections.emptyList(),
                        Collections.singletonList(year)),
                new ProductOfferInfo("new-annual", "new-annual-daysfree", "offer-token-new-annual-daysfree",
                        Collections.singletonList("trial"),
                        Arrays.asList(new PricingPhase("Free", 0L, "USD", "P7D", 1, 2), year)));
        List<ProductDetailsInfo> list = new ArrayList<>();
        list.add(new ProductDetailsInfo("premium", "subs", "Premium", offers));
        return list;
    }
}
