// Stand-in for an unidentified library class built from a Context (MultiLambda's default kind).
package wb;

import android.content.Context;

public class g_2 {
    public g_2(Context context) {
    }
}
