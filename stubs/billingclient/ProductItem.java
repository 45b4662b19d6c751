// Stand-in for Google Play Billing Library (QueryProductDetailsParams.Product), under the name the decompiled code uses.
package billingclient;

public class ProductItem {
    /**
     * These fields have defaults in this stub, but Play Billing's Product.Builder requires both
     * the id and the type.
     */
    public String productId = "premium";
    public String productType = "subs";
}
