// Stand-in for Google Play Billing Library: Purchase (only what the app reads).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {}
    }

    private final List<String> products;
    private final String purchaseToken;
    private final int purchaseState;
    private boolean acknowledged;

    /**
     * Play Billing builds a Purchase from the purchase JSON and its signature, while this stub
     * sets the fields directly.
     */
    public Purchase(List<String> products, String purchaseToken, int purchaseState, boolean acknowledged) {
        this.products = Collections.unmodifiableList(new ArrayList<>(products));
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    public List<String> getProducts() { return products; }
    public String getPurchaseToken() { return purchaseToken; }
    public int getPurchaseState() { return purchaseState; }
    public boolean isAcknowledged() { return acknowledged; }
    /**
     * Play Billing's Purchase has no setter, because its acknowledged flag comes only from the
     * purchase data.
     */
    public void setAcknowledgedForTest(boolean acknowledged) { this.acknowledged = acknowledged; }

    @Override
    public String toString() { return "Purchase(" + products + ", state=" + purchaseState + ", ack=" + acknowledged + ")"; }
}
