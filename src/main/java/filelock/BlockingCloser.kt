/*
 * Lets callers hold off a one-time close. Each successful tryBlock raises a counter that unblock
 * lowers. close marks the object closed, waits for the counter to reach zero, then runs
 * closeAction once.
 */
package filelock

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class BlockingCloser(val closeAction: () -> Unit) {
  private val blockCount = AtomicInteger(0)

  private val closed = AtomicBoolean(false)

  fun tryBlock(): Boolean =
    synchronized(this) {
      // Checked and counted under the same monitor that close uses, so no block can start after
      // closing.
      val closed = isClosed

      return@synchronized !closed
        .also {
          if (!closed) {
            blockCount.incrementAndGet()
          }
        }
    }

  fun unblock() =
    synchronized(this) {
      blockCount.decrementAndGet()

      check(blockCount.get() >= 0) { "Unbalanced call to unblock() detected." }
    }

  fun close() {
    val toClose =
      synchronized(this) {
        closed.compareAndSet(false, true)
      }

    if (!toClose) {
      return
    }

    // Busy-waits until every successful tryBlock() has been balanced by unblock().
    while (blockCount.get() != 0) {
    }

    closeAction.invoke()
  }

  internal val isClosed get() = closed.get()
}
