// Stand-in for androidx.transition.Transition.TransitionNotification (transition >= 1.5; the class path has 1.2.0).
package app.transition;

import androidx.transition.Transition;

public interface StateListener {
    void dispatch(Transition.TransitionListener listener, Transition transition);
}
