/*
 * Supplies PlatformRandom values from the calling thread's ThreadLocalRandom, so no generator
 * state is shared between threads.
 */
package app.util.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import platform.PlatformRandom

class ThreadLocalRandomSource : PlatformRandom() {

    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)

    override fun nextLong(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)

    override fun impl(): Random = ThreadLocalRandom.current()
}
