/*
 * A pass-through contract: createIntent returns the caller's intent unchanged, and parseResult
 * wraps the result code and the returned intent in a new f.a_2. c2 kind 9 then reads them as a and
 * b.
 */
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * The app's "start an activity for a result" contract (kind 3): launches the intent as given and
 * hands back the result code and intent as an {@link f.a_2}.
 */
public final class z0_2 extends ActivityResultContract<Intent, f.a_2> {
    public final int kind;

    public z0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, Intent input) {
        return input;
    }

    @Override
    public f.a_2 parseResult(int resultCode, Intent intent) {
        return new f.a_2(resultCode, intent);
    }
}
