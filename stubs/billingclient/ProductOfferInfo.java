// Stand-in for Google Play Billing Library (ProductDetails.SubscriptionOfferDetails), under the name the decompiled code uses.
package billingclient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductOfferInfo {
    private final String basePlanId;
    private final String offerId;
    private final String offerToken;
    private final List<String> offerTags;
    private final PricingPhases offerDetails;

    /**
     * A null tag or phase list throws here; the library's class has no public constructor and
     * builds both from parsed details.
     */
    public ProductOfferInfo(String basePlanId, String offerId, String offerToken, List<String> offerTags, List<PricingPhase> phases) {
        this.basePlanId = basePlanId;
        this.offerId = offerId;
        this.offerToken = offerToken;
        this.offerTags = Collections.unmodifiableList(new ArrayList<>(offerTags));
        this.offerDetails = new PricingPhases(phases);
    }

    public String getBasePlanId() { return basePlanId; }
    public String getOfferId() { return offerId; }
    public String getOfferToken() { return offerToken; }
    public List<String> getOfferTags() { return offerTags; }
    /** The pricing phases (SubscriptionOfferDetails.getPricingPhases()). */
    public PricingPhases getOfferDetails() { return offerDetails; }
}
