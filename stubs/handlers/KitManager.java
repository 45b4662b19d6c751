// Stand-in for library lambdas that R8 merged into one class (handlers.KitManager): a Retrofit call's callback step (the call in second) and the Mintegral adapter's init listener (kind 29); only what task.ImportTask's library kinds use.
package handlers;

public class KitManager {
    public final int kind;
    public final Object first;
    public final Object second;

    public KitManager(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
