/*
 * Turns one integer kind into the behaviour of several callback roles: construct builds an empty
 * collection, dispatch forwards a transition to one listener method, and onComplete logs a task
 * outcome. Every instance answers all roles, so the kind passed in must suit the role it is used
 * in.
 */
package app.util3

import android.util.Log
import android.view.WindowInsets
import com.google.gson.internal.ObjectConstructor
import app.report.ErrorReporter
import androidx.transition.Transition.TransitionListener
import androidx.transition.Transition
import app.transition.StateListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

class CollectionFactory(val kind: Int) : ObjectConstructor<Any>, StateListener, OnCompleteListener<Any?>, ErrorReporter
{

  override fun construct(): Any
  {
    // Kinds 0 to 4 give maps, a list or sets; any other value, including negatives, yields an
    // ArrayDeque.
    return when (this.kind)
    {
      0 -> ConcurrentHashMap<Any, Any>()
      1 -> ConcurrentSkipListMap<Any, Any>()
      2 -> ArrayList<Any>()
      3 -> LinkedHashSet<Any>()
      4 -> TreeSet<Any>()
      else -> ArrayDeque<Any>()
    }
  }

  // Kinds 6 to 9 pick start, end, cancel or pause; every other kind resumes.
  override fun dispatch(dispatcher: TransitionListener, msg: Transition)
  {
    if (this.kind == 6)
    {
      dispatcher.onTransitionStart(msg)
    }
    else if (this.kind == 7)
    {
      dispatcher.onTransitionEnd(msg)
    }
    else if (this.kind == 8)
    {
      dispatcher.onTransitionCancel(msg)
    }
    else if (this.kind == 9)
    {
      dispatcher.onTransitionPause(msg)
    }
    else
    {
      dispatcher.onTransitionResume(msg)
    }
  }

  override fun onComplete(task: Task<Any?>)
  {
    if (this.kind == 11)
    {
      Log.d("sample_notification", "Subscribed to all topic")
    }
    else if (task.isSuccessful)
    {
      // A null result is logged as an empty string.
      val res = task.result as String?
      Log.w("sample_notification", res ?: "")
    }
    else
    {
      Log.e("Installations", "Unable to get Installation ID")
    }
  }

  companion object
  {
    fun consumedInsets(): WindowInsets
    {
      return WindowInsets.CONSUMED
    }
  }
}
