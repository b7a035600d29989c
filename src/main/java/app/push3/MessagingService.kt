/*
 * Forwards the Firebase messaging service's lifecycle, token and message events to callbacks taken
 * from Koin. It also wraps each incoming message so those callbacks see only the app's own
 * RemoteMessage type. Creation is reported after the base class has started, and destruction is
 * reported before the base class shuts down.
 */
package app.push3

import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import org.koin.android.ext.android.inject
import com.google.firebase.messaging.RemoteMessage as FirebaseRemoteMessage

/**
 * The app's Firebase messaging service: it hands each new token, incoming message and service
 * event to the [MessagingCallbacks] bound in Koin. An intent the callbacks refuse is dropped.
 */
class MessagingService : FirebaseMessagingService() {

    /**
     * Resolved lazily from Koin on its first use.
     */
    private val callbacks: MessagingCallbacks by inject()

    override fun onCreate() {
        super.onCreate()
        // The callbacks hear of creation only after the base service has finished its own setup.
        callbacks.onServiceCreated(this)
    }

    override fun onDestroy() {
        // The callbacks run before super.onDestroy, while the service is still fully alive.
        callbacks.onServiceDestroyed(this)
        super.onDestroy()
    }

    override fun onNewToken(token: String) {
        callbacks.onTokenRefresh(token)
    }

    override fun handleIntent(intent: Intent) {
        // When the callbacks return false, the base class never handles the intent, so no token or
        // message callback follows for it.
        if (callbacks.handleIntent(intent)) {
            super.handleIntent(intent)
        }
    }

    override fun onMessageReceived(message: FirebaseRemoteMessage) {
        callbacks.onMessageReceived(FirebaseMessage(message))
    }

    /**
     * Adapts the Firebase message to the app's RemoteMessage; a message without a notification
     * payload yields a null notification.
     */
    private class FirebaseMessage(private val message: FirebaseRemoteMessage) : RemoteMessage {
        override fun getNotification(): RemoteMessage.Notification? = message.notification?.let {
            object : RemoteMessage.Notification {
                override fun getTitle(): String? = it.title
                override fun getBody(): String? = it.body
            }
        }

        override fun getMessageId(): String? = message.messageId

        override fun getData(): Map<String, String> = message.data
    }
}
