// Stand-in for an ad SDK's internal JavaScript bridge host (WebHost), only the member app.lesson.ActionRunnable kind 19 calls (no-op).
package web;

import android.webkit.WebView;

public class WebHost {
    public static class Bridge {
        public static void attach(WebView webView, Bridge bridge) {
        }
    }
}
