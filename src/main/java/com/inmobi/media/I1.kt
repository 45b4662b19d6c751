/*
 * Runs queued tasks one at a time for each target object: run() does the work in a() and then b()
 * posts the companion a(task) to the main thread. That call drops the finished head of the
 * target's queue in A.b and hands the next task to A.c. Queues are keyed by the target's hashCode,
 * and the target is held only weakly, so once it is collected the chain stops at the next step.
 */
package com.inmobi.media

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.Queue

public abstract class I1(target: Any) : Runnable {
    @JvmField
    val TAG: String = "I1"

    @JvmField
    val b: WeakReference<Any> = WeakReference(target)

    @JvmField
    val c: Handler = Handler(Looper.getMainLooper())

    public fun b() {
        c.post { a(this) }
    }

    public abstract fun a()

    public override fun run() {
        a()
        b()
    }

    public open fun c() {
        val tag = this.TAG
        val concat = "Could not execute runnable due to OutOfMemory."
        n7_2.a(1.toByte(), tag, concat)
        val target = b.get()
        if (target != null) {
            val n = target.hashCode()
            val s = A.b
            s.remove(n)
            s.size()
        }
    }

    public companion object {
        // Removes the finished task from its queue and starts the next one.
        @JvmStatic
        fun a(task: I1) {
            val target = task.b.get()
            if (target == null) return
            val n = target.hashCode()
            try {
                val s = A.b
                val head = s.get(n) as Queue<*>?
                if (head == null) return
                head.poll()
                val next = head.peek() as I1?
                if (head.size > 0 && next != null) {
                    try {
                        A.c.execute(next)
                    } catch (error: OutOfMemoryError) {
                        next.c()
                    }
                }
                if (head.size == 0) {
                    s.remove(n)
                }
            } catch (errorEvent: Exception) {
                Y5.d.a(C5.a(errorEvent, "event"))
            }
        }
    }
}
