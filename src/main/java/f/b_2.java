/*
 * Adapts the AndroidX result callback so that every delivered a_2 goes on to the single method b.
 */
package f;

import androidx.activity.result.ActivityResultCallback;

/** A callback for results of the app's result contract; b receives an {@link a_2}. */
public interface b_2 extends ActivityResultCallback<a_2> {
    void b(Object result);

    @Override
    default void onActivityResult(a_2 result) {
        b(result);
    }
}
