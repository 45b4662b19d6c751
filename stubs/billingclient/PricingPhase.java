// Stand-in for Google Play Billing Library (ProductDetails.PricingPhase).
package billingclient;

public class PricingPhase {
    private final String formattedPrice;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;
    private final String billingPeriod;
    private final int billingCycleCount;
    private final int recurrenceMode;

    /**
     * Built here from plain values; in the Billing Library a PricingPhase has no public
     * constructor and comes from parsed product details.
     */
    public PricingPhase(String formattedPrice, long priceAmountMicros, String priceCurrencyCode,
                        String billingPeriod, int billingCycleCount, int recurrenceMode) {
        this.formattedPrice = formattedPrice;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.billingPeriod = billingPeriod;
        this.billingCycleCount = billingCycleCount;
        this.recurrenceMode = recurrenceMode;
    }

    public String getFormattedPrice() { return formattedPrice; }
    public long getPriceAmountMicros() { return priceAmountMicros; }
    public String getPriceCurrencyCode() { return priceCurrencyCode; }
    public String getBillingPeriod() { return billingPeriod; }
    public int getBillingCycleCount() { return billingCycleCount; }
    public int getRecurrenceMode() { return recurrenceMode; }
}
