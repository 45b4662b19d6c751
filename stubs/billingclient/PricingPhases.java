// Stand-in for Google Play Billing Library (ProductDetails.PricingPhases).
package billingclient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PricingPhases {
    private final List<PricingPhase> pricingPhaseList;

    public PricingPhases(List<PricingPhase> pricingPhaseList) {
        this.pricingPhaseList = Collections.unmodifiableList(new ArrayList<>(pricingPhaseList));
    }

    public List<PricingPhase> getPricingPhaseList() { return pricingPhaseList; }
}
