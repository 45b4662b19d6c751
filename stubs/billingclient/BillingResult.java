// Stand-in for Google Play Billing Library (BillingResult), under the package name the decompiled code uses.
package billingclient;

public class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() { return responseCode; }
    public String getDebugMessage() { return debugMessage; }

    @Override
    public String toString() { return "BillingResult(" + responseCode + ", " + debugMessage + ")"; }
}
