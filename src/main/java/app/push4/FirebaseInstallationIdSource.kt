package app.push4

import app.contract2.SupportFetcher
import com.google.firebase.installations.FirebaseInstallations
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException

class FirebaseInstallationIdSource(
    delegate: FirebaseInstallations = FirebaseInstallations.getInstance(),
) : SupportFetcher {

    private val installations = delegate

    override suspend fun fetch(): String? = suspendCancellableCoroutine<String?> { callback ->
        installations.getId().d { task ->
            task.l()?.let { err ->
                callback.resumeWithException(err)
                // Returning here keeps the continuation from being resumed a second time.
                return@d
            }
            // This branch cancels the caller instead of resuming with null.
            if (task.o()) {
                callback.cancel()
                return@d
            }
            // The nullable cast lets a null result through as null rather than throwing.
            callback.resumeWith(Result.success(task.m() as String?))
        }
    }
}
