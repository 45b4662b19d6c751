// Stand-in for the AppLovin SDK (com.applovin): decompiled internal adview.a_2, only the members app.lesson.ActionRunnable's library kinds call (no-ops).
package com.applovin.impl.adview;

import android.view.MotionEvent;
import android.webkit.WebView;

import com.applovin.sdk.AppLovinAd;

public class a_2 {
    public static void a(a_2 view, MotionEvent event) {
    }

    public static void t(a_2 view, WebView webView) {
    }

    public static void p(a_2 view, AppLovinAd ad) {
    }
}
