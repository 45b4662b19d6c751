// Stand-in for Google Play Billing Library (QueryPurchasesParams).
package purchasequery;

public class PurchasesQuery {
    public final String productType;

    public PurchasesQuery(String productType) {
        this.productType = productType;
    }
}
