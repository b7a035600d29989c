/*
 * Callbacks for token refresh, service creation and destruction, received messages, and intent
 * handling that reports a Boolean.
 */
package app.push3

import android.app.Service
import android.content.Intent

interface MessagingCallbacks {
    fun onTokenRefresh(token: String)

    fun onServiceCreated(service: Service)

    fun onServiceDestroyed(service: Service)

    fun onMessageReceived(message: RemoteMessage)

    fun handleIntent(intent: Intent): Boolean

}
