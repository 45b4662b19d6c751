/*
 * Acts as a log sink that drains a list of loggers. flush visits each entry of flushTargets in
 * order and replays that logger's buffered events while holding the pending-events lock. Then,
 * under the queue lock, it takes the queue's next event, resets a queue that is not IDLE to IDLE
 * with a fresh TaskQueue, processes the event, and may post message 4 to the event's handler.
 */
package com.google.android.libraries.play.games.internal

import app.util.ColorStops

class BufferedLogFlusher(val flushTargets: ListenerList, val callbackFactory: ColorStops) : LogSink {

    override fun createCallback(cause: FailureCause): Any? {
        // The new ColorStops is wrapped in a CallbackHandle, so callers get the handle and not the
        // callback itself.
        val callback = ColorStops(9, this, cause)
        val callbackHandleHolder = CallbackHandle()
        callbackHandleHolder.callback = callback
        return callbackHandleHolder
    }

    /* Moves every target's pending events into its queue and processes the queue right away. */
    override fun flush() {
        val iterator = flushTargets.listIterator(0)
        while (iterator.hasNext()) {
            val log = (iterator.next() as RecordsFragment).logger
            // Any queued what-0 messages are dropped from the handler before the buffer is drained
            // directly here.
            log.handler.removeMessages(0)
            synchronized(log.pendingEvents) {
                for (event in log.pendingEvents) {
                    log.recordEvent(event)
                }
                // Clearing happens inside the same lock, after the replay, so each buffered event
                // is recorded once per flush.
                log.pendingEvents.clear()
            }
            val queue = log.eventQueue
            synchronized(queue) {
               val event = queue.nextEvent()
               if (queue.mode !== SchedulerMode.IDLE) {
                   queue.mode = SchedulerMode.IDLE
                   queue.taskQueue = TaskQueue()
               }
               queue.process(event)
               val delayedTask = event as DelayedTask
               if (delayedTask.time < 0L || delayedTask.clock.getMonotonicUptime() >= 0L) {
                   delayedTask.handler.obtainMessage(4, null).sendToTarget()
               }
           }
        }
    }

    companion object {
        val DEFAULT_FLAG = 0

        // Registers the logger implementation's class path.
        init {
            ClassRegistry.register("com/google/android/libraries/play/logging/ulex/UlexLoggerImpl")
        }
    }
}
