// Stand-in for the Vungle (Liftoff) SDK (com.vungle:vungle-ads): decompiled internal k, only the members app.lesson.ActionRunnable's library kinds call (no-ops).
package com.vungle.ads;

public class k {
}
