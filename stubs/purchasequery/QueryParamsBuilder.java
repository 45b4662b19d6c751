// Stand-in for Google Play Billing Library (QueryPurchasesParams.Builder), under the name the decompiled code uses.
package purchasequery;

public class QueryParamsBuilder {
    public String productType;

    /**
     * A null productType is built as is. The Play Billing Library's build() throws
     * IllegalArgumentException when the product type is not set.
     */
    public PurchasesQuery build() {
        return new PurchasesQuery(productType);
    }
}
