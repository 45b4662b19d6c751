/*
 * Builds, for the container, a coroutine-facing wrapper around one of four qualified Executors
 * chosen by kind: 0 Blocking, 1 Lightweight, 2 Background, anything else UiThread. The companion
 * holds one shared instance per qualifier.
 */
package app.executors

import components.ComponentFactory
import components.QualifiedKey
import container.ComponentContainer
import coroutines.CoroutineHelper
import java.util.concurrent.Executor
import qualifiers.Background
import qualifiers.Blocking
import qualifiers.Lightweight
import qualifiers.UiThread

class ExecutorProvider(@JvmField val kind: Int) : ComponentFactory {

    companion object {
        @JvmField val BLOCKING = ExecutorProvider(0)
        @JvmField val LIGHTWEIGHT =  ExecutorProvider(1)
        @JvmField val BACKGROUND = ExecutorProvider(2)
        @JvmField val UI = ExecutorProvider(3)
    }

    override fun create(ctx: ComponentContainer): Any {
        return when (kind) {
            // The QualifiedKey pairs the qualifier annotation with Executor, and the cast throws
            // ClassCastException if the registered component has another type.
            0 -> CoroutineHelper.fromExecutor(ctx.get(QualifiedKey(Blocking::class.java, Executor::class.java)) as Executor)
            1 -> CoroutineHelper.fromExecutor(ctx.get(QualifiedKey(Lightweight::class.java, Executor::class.java)) as Executor)
            2 -> CoroutineHelper.fromExecutor(ctx.get(QualifiedKey(Background::class.java, Executor::class.java)) as Executor)
            else -> CoroutineHelper.fromExecutor(ctx.get(QualifiedKey(UiThread::class.java, Executor::class.java)) as Executor)
        }
    }
}
