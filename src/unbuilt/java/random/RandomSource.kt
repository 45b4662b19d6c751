/*
 * Supplies BaseRandom with the calling thread's ThreadLocalRandom instance instead of a shared
 * Random.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import randombase.BaseRandom

class RandomSource : BaseRandom() {
    override fun createRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
