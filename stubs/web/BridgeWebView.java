// Stand-in for an ad network SDK's JavaScript-bridge WebView (web.BridgeWebView), only what task.ImportTask's library kind 7 calls.
package web;

public class BridgeWebView extends android.webkit.WebView {
    public BridgeWebView(android.content.Context context) {
        super(context);
    }
}
