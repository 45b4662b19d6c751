// Stand-in for Google Play Billing Library (QueryProductDetailsResult), under the name the decompiled code uses.
package productquery;

import java.util.List;

import billingclient.ProductDetailsInfo;

public class ProductDetailsResult {
    private final List<ProductDetailsInfo> productDetailsList;

    public ProductDetailsResult(List<ProductDetailsInfo> productDetailsList) {
        this.productDetailsList = productDetailsList;
    }

    public List<ProductDetailsInfo> getProductDetailsList() { return productDetailsList; }
}
