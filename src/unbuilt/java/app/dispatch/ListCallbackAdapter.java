package app.dispatch;

import com.inmobi.media.Jb;
import com.inmobi.media.Ob;

import java.util.List;

/**
 * Forwards a result and its list, together with the target and listener,
 * to one of two library handlers selected by {@code type}.
 */
public final class ListCallbackAdapter implements r3.l_2 {
    public final int type;
    public final Ob target;
    public final ie.l_2 listener;

    /**
     * The listener is declared as Jb but stored as ie.l_2, so Jb must be assignable to that type.
     */
    public ListCallbackAdapter(Ob target, Jb listener, int type) {
        this.type = type;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public final void b(r3.f_2 billingResult, List list) {
        // Type 0 calls Ob.a and any other value Ob.b, each with the same four arguments.
        switch (type) {
            case 0:
                Ob.a(this.target, this.listener, billingResult, list);
                return;
            default:
                Ob.b(this.target, this.listener, billingResult, list);
        }
    }
}
