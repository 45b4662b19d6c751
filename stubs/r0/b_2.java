// Stand-in for the Vungle (Liftoff) SDK (com.vungle:vungle-ads): decompiled internal r0.b_2, only the members app.lesson.ActionRunnable's library kinds call (no-ops).
package r0;

public class b_2 {
}
