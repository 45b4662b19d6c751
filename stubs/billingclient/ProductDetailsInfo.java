// Stand-in for Google Play Billing Library (ProductDetails), under the name the decompiled code uses.
package billingclient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductDetailsInfo {
    private final String productId;
    private final String productType;
    private final String title;
    private final List<ProductOfferInfo> offers;

    public ProductDetailsInfo(String productId, String productType, String title, List<ProductOfferInfo> offers) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.offers = offers == null ? null : Collections.unmodifiableList(new ArrayList<>(offers));
    }

    public String getProductId() { return productId; }
    public String getProductType() { return productType; }
    public String getTitle() { return title; }
    /** Subscription offers (getSubscriptionOfferDetails()); null for one-time products. */
    public List<ProductOfferInfo> getOffers() { return offers; }
}
