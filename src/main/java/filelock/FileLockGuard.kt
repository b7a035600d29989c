/*
 * Serialises work on one filename. A process-wide ReentrantLock per name orders threads, and an
 * optional lock file orders processes. Both locks are released in reverse order after the work
 * runs.
 */
package filelock

import java.util.concurrent.locks.ReentrantLock

internal class FileLockGuard(
  filename: String,
  useFileLock: Boolean,
) {
  companion object {
    /**
     * Shared by every guard, so guards for the same filename in one process use one lock.
     */
    private val locks = mutableMapOf<String, ReentrantLock>()

    private fun newFileLock(key: String): FileLockHandle {
      return FileLockHandle(key)
    }

    private fun newThreadLock(key: String): ReentrantLock {
      synchronized(this) {
        return locks.getOrPut(key) { ReentrantLock() }
      }
    }
  }

  private val threadLock = newThreadLock(filename)

  private val fileLock =
    if (useFileLock) {
      newFileLock(filename)
    } else {
      null
    }

  fun <T> withLock(
    onLocked: () -> T,
    onLockError: (t: Throwable) -> Nothing,
  ): T {
    threadLock.lock()

    // Only failures while taking the file lock are reported to onLockError.
    var fileLocked = false

    try {
      fileLock?.acquire()
      fileLocked = true

      try {
        return onLocked.invoke()
      } finally {
        fileLock?.release()
      }
    } catch (t: Throwable) {
      // Errors from onLocked or release are rethrown. onLockError must throw, since it returns
      // Nothing.
      if (fileLocked) {
        throw t
      }
      onLockError.invoke(t)
    } finally {
      threadLock.unlock()
    }
  }
}
