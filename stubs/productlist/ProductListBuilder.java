// Stand-in for Google Play Billing Library (QueryProductDetailsParams.Builder), under the name the decompiled code uses.
package productlist;

import java.util.List;

import billingclient.ProductItem;

public class ProductListBuilder {
    public final int kind;
    public List<ProductItem> productList;

    public ProductListBuilder(int kind) {
        this.kind = kind;
    }
}
