/*
 * Adapts the Firebase Installations ID task into a suspending fetch for SupportFetcher. fetch
 * suspends until the task completes. It then resumes with the ID, rethrows the task's exception,
 * or cancels the coroutine when the task was cancelled.
 */
package app.push4

import app.contract2.SupportFetcher
import com.google.firebase.installations.FirebaseInstallations
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException

class FirebaseInstallationIdSource(
    delegate: FirebaseInstallations = FirebaseInstallations.getInstance(),
) : SupportFetcher {

    private val installations = delegate

    override suspend fun fetch(): String = suspendCancellableCoroutine<String> { callback ->
        installations.id.addOnCompleteListener { task ->
            task.exception?.let { err ->
                callback.resumeWithException(err)
                // Returning keeps the continuation from being resumed a second time below, which
                // would throw.
                return@addOnCompleteListener
            }
            if (task.isCanceled) {
                callback.cancel()
                return@addOnCompleteListener
            }
            callback.resumeWith(Result.success(task.result))
        }
    }
}
