/*
 * Serialises commands over another executor. execute queues a wrapper around each command under
 * lock and starts the queue when nothing is active. Each wrapper calls scheduleNext when its
 * command ends, and scheduleNext hands over the next queued wrapper. At most one wrapped command
 * is handed to the underlying executor at a time, and commands run in submission order.
 */
package app.lesson

import java.util.concurrent.ExecutorService
import java.util.ArrayDeque
import java.util.concurrent.Executor

/** Runs submitted commands one after another on the wrapped executor. */
class SerialExecutor : Executor {
    /**
     * Pending wrapped commands, read and written only under lock.
     */
    private val tasks = ArrayDeque<Runnable>()
    /**
     * The wrapper handed out last; it is null when the queue is idle, and then the next execute
     * must start the chain.
     */
    private var active: Runnable? = null
    private val lock = Any()
    private val executor: Executor

    /**
     * 0 means the plain Executor constructor, 1 the ExecutorService one; scheduleNext casts the
     * executor only when this is 1.
     */
    private val mode: Int

    constructor(executor: Executor) {
        this.mode = 0
        this.executor = executor
    }

    constructor(executor: ExecutorService) {
        this.mode = 1
        this.executor = executor
    }

    /**
     * Polls the next wrapper and records it as active. An empty queue leaves active null, so the
     * chain stops until the next execute.
     */
    fun scheduleNext() {
        when (this.mode) {
            0 -> {
                synchronized(this.lock) {
                    val command0 = tasks.poll()
                    active = command0
                    if (command0 != null) {
                        val actual0 = executor
                        actual0.execute(command0)
                    }
                }
            }
            else -> {
                synchronized(this.lock) {
                    val command1 = tasks.poll()
                    active = command1
                    if (command1 != null) {
                        val actual1 = executor as ExecutorService
                        actual1.execute(command1)
                    }
                }
            }
        }
    }

    override fun execute(command: Runnable) {
        when (this.mode) {
            0 -> {
                synchronized(this.lock) {
                    // The finally block passes the turn on even when the command throws, so one
                    // failure does not stall the queue.
                    tasks.offer(Runnable {
                        try {
                            command.run()
                        } finally {
                            scheduleNext()
                        }
                    })
                    // A busy chain picks the new wrapper up by itself; only an idle queue needs a
                    // kick here.
                    if (active == null) {
                        scheduleNext()
                    }
                }
            }
            else -> {
                synchronized(this.lock) {
                    tasks.add(Runnable {
                        try {
                            command.run()
                        } finally {
                            scheduleNext()
                        }
                    })
                    if (active == null) {
                        scheduleNext()
                    }
                }
            }
        }
    }
}
