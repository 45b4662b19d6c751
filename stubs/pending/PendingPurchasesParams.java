// Stand-in for Google Play Billing Library (PendingPurchasesParams), under the package name the decompiled code uses.
package pending;

public class PendingPurchasesParams {
    public final boolean oneTimeProducts;

    public PendingPurchasesParams(boolean oneTimeProducts) {
        this.oneTimeProducts = oneTimeProducts;
    }
}
