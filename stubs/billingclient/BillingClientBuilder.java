// Stand-in for Google Play Billing Library (BillingClient.Builder), under the name the decompiled code uses.
package billingclient;

import android.content.Context;

import pending.PendingPurchasesParams;

public class BillingClientBuilder {
    public final Context context;
    public PendingPurchasesParams pendingPurchasesParams;
    public PurchasesUpdatedListener purchasesUpdatedListener;
    public boolean enablePendingPurchases;

    public BillingClientBuilder(Context context) {
        this.context = context;
    }

    public BillingClientApi build() {
        if (purchasesUpdatedListener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        // The pending-purchase fields are ignored in this stub, but Play Billing's build() throws
        // unless pending purchases were enabled.
        return new BillingClientApi(context, purchasesUpdatedListener);
    }
}
