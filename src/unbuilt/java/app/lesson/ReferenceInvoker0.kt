/*
 * Runs one of several no-argument actions on the bound receiver, chosen by variant. Variant 0
 * shuts down a RoomDatabase, 1 and 2 reset a Resettable, 3 to 5 test the current thread, and any
 * other value spawns one particle on a ParticleEmitter. Each branch casts the receiver to the type
 * it needs, so a mismatched receiver throws ClassCastException. The thread tests return a Boolean,
 * and every other branch returns Unit.
 */
package app.lesson

import android.os.Looper
import control.Resettable
import emitter.ParticleEmitter
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.cancel
import models.Vector2
import effects.Particle
import threads.ThreadChecks

/**
 * Function reference to a method without arguments; [variant] selects which one is called on the bound receiver.
 */
class ReferenceInvoker0(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val variant: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke(): Any? {
        return when (variant) {
            0 -> {
                val receiver = this.receiver as RoomDatabase
                // The coroutine scope is cancelled first, then the connection pool closes, then
                // the open helper if one exists.
                receiver.coroutineScope.cancel()
                // Read only to require that the tracker was initialized
                receiver.internalTracker
                val connectionManager = receiver.connectionManager
                connectionManager.connectionPool.close()
                connectionManager.openHelper?.close()
                Unit
            }
            1 -> {
                val r = receiver as Resettable
                r.reset()
                Unit
            }
            2 -> {
                val r = receiver as Resettable
                r.reset()
                Unit
            }
            3 -> {
                receiver as ThreadChecks
                // True only on threads whose name starts with this prefix; the receiver is cast
                // but not otherwise used.
                Thread.currentThread().name.startsWith("Firebase Background Thread #")
            }
            4 -> {
                receiver as ThreadChecks
                Thread.currentThread().name.startsWith("Firebase Blocking Thread #")
            }
            5 -> {
                receiver as ThreadChecks;
                // True on any thread other than the main looper's thread.
                !Looper.getMainLooper().isCurrentThread
            }
            else -> {
                val r = receiver as ParticleEmitter
                val particlesList = r.particles
                val origin = Vector2(r.range.x, r.range.y)
                // Each pick is uniform over its list, and an empty colors, shapes or sizes list
                // makes nextInt throw.
                val color = r.colors[r.random.nextInt(r.colors.size)]
                val shape = r.shapes[r.random.nextInt(r.shapes.size)]
                val size = r.sizes[r.random.nextInt(r.sizes.size)]
                val timeToLive = r.options.enabled
                val velocityRandom = r.speed.random

                val options = r.speed
                val maxSpeed = options.maxSpeed
                // Without maxSpeed the speed is exactly minSpeed; otherwise, for example, min 2,
                // max 6 and nextFloat 0.5 give 4.
                val speed = if (maxSpeed == null) {
                    options.minSpeed
                } else {
                    options.minSpeed + velocityRandom.nextFloat() * (maxSpeed - options.minSpeed)
                }
                val maxAngle = options.maxAngle
                // The angle is in radians: min 0, max 3.14 and nextDouble 0.5 give about 1.57, so
                // the velocity points along +y.
                val angle = if (maxAngle == null) {
                    options.minAngle
                } else {
                    options.minAngle + velocityRandom.nextDouble() * (maxAngle - options.minAngle)
                }

                val velocity = Vector2(
                    cos(angle).toFloat() * speed,
                    sin(angle).toFloat() * speed
                )

                // Scale falls in [0.8, 1.2): nextFloat 0 gives 0.8, and 0.5 gives 1.0.
                val scale = 1.0f + (r.speed.random.nextFloat() * 2.0f - 1.0f) * 0.2f
                particlesList += Particle(origin, size, color, shape, timeToLive, velocity, scale)
                Unit
            }
        }
    }
}
