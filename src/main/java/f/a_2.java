/*
 * Holds one activity result as an immutable pair of result code and returned intent, handed to b_2
 * callbacks.
 */
package f;

import android.content.Intent;

/**
 * An activity result as the app's result contract (androidx.fragment.app.z0_2) hands it to its
 * callbacks: a = result code, b = the returned intent.
 */
public final class a_2 {
    public final int a;
    public final Intent b;

    public a_2(int resultCode, Intent data) {
        this.a = resultCode;
        this.b = data;
    }
}
