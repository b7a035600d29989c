/*
 * Takes an exclusive OS lock on "<filename>.lck" by opening that file for writing and locking its
 * channel; closing the channel frees the lock.
 */
package filelock

import java.io.File
import java.io.FileOutputStream
import java.nio.channels.FileChannel

internal class FileLockHandle(filename: String) {
  private val path = filename + ".lck"

  private var channel: FileChannel? = null

  fun acquire() {
    // Calling acquire again while the channel is held does nothing.
    if (channel == null) {
      try {
        val file = File(path)

        file.parentFile?.mkdirs()

        channel = FileOutputStream(file).channel
        // lock() blocks until the lock is granted.
        channel?.lock()
      } catch (t: Throwable) {
        // Unlock.
        channel?.close()
        channel = null

        throw IllegalStateException("Unable to lock file: '$path'.", t)
      }
    }
  }

  fun release() {
    channel?.also { value ->
      try {
        value.close()
      } finally {
        channel = null
      }
    }
  }
}
