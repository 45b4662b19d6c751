// Stand-in for an unidentified library class holding a lock (c) and a listener list (d) (ActionFunction kind 16).
package rc;

import java.util.ArrayList;
import java.util.List;

public class h_2 implements nc.e_2 {
    public final Object c = new Object();
    public final List<Object> d = new ArrayList<>();
}
