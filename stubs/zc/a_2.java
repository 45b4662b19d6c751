// Stand-in for the Vungle (Liftoff) SDK (com.vungle:vungle-ads): decompiled internal zc.a_2, only the members app.lesson.ActionRunnable's library kinds call (no-ops).
package zc;

public class a_2 {
}
