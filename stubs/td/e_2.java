// Stand-in for the Vungle (Liftoff) SDK (com.vungle:vungle-ads): decompiled internal td.e_2, only the members app.lesson.ActionRunnable's library kinds call (no-ops).
package td;

public class e_2 {
}
