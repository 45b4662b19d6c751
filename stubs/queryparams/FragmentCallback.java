// Stand-in for Google Play Billing Library (QueryProductDetailsParams), under the name the decompiled code uses.
package queryparams;

import productlist.ProductListBuilder;

public class FragmentCallback {
    public final ProductListBuilder builder;

    public FragmentCallback(ProductListBuilder builder) {
        this.builder = builder;
    }
}
