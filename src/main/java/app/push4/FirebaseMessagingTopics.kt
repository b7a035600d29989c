/*
 * Wraps FirebaseMessaging as a TopicClient. subscribe and unsubscribe start the Firebase tasks
 * without awaiting them, while sync suspends until the registration token task completes.
 */
package app.push4

import app.push3.TopicClient
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FirebaseMessagingTopics(
    delegate: FirebaseMessaging = FirebaseMessaging.getInstance(),
) : TopicClient {

    private val messaging = delegate

    override fun subscribe(topic: String) {
        messaging.subscribeToTopic(topic)
    }

    override fun unsubscribe(topic: String) {
        messaging.unsubscribeFromTopic(topic)
    }

    override suspend fun sync(): String? = suspendCoroutine<String?> { callback ->
        messaging.token.addOnCompleteListener { task ->
            // A cancelled task yields no value.
            if (task.isCanceled) {
                callback.resume(null)
                return@addOnCompleteListener
            }
            // A failed task makes result throw, and a non-String result fails the cast;
            // runCatching turns both into null, so the caller sees null rather than an exception.
            callback.resume(runCatching { task.result as String }.getOrNull())
        }
    }
}
