package app.clientmode.capture

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs an action only while [mutex] is locked, then waits until the lock can be taken and releases it again.
 */
class LockedInvoker {
    val mutex : Mutex = Mutex()

    suspend fun withLock(action: () -> Unit) {
        // Skips the action unless someone else already holds the mutex.
        if (mutex.isLocked.not()) return
        action()
        // Suspends until that holder unlocks, then releases at once.
        mutex.withLock {}
    }
}
