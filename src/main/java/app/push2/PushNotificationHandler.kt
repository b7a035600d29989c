/*
 * Receives push callbacks, turns each incoming message into a system notification, a broadcast or
 * a hand-off to a separate handler, and sends refreshed tokens to the token updater. Messages are
 * routed by their type field, then by whether they came from a topic, then by the presence of a
 * message code. Traffic messages also depend on two preferences and can depend on the current
 * location. Token updates run in a coroutine scope that is created when the service is created or
 * connected, and cancelled only on disconnect.
 */
package app.push2

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.integration.NotificationFactory
import app.location.FusedLocationClient
import app.push3.MessagingCallbacks
import app.push3.RemoteMessage
import push.handler.PushMessageHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/**
 * Key of the preference that limits traffic notifications to the configured areas; it defaults to
 * false when read.
 */
internal const val PREF_PUSH_OUT_OF_RANGE_IT_DISABLED = "pref_push_out_of_range_it_disabled"
class PushNotificationHandler(
    private val applicationContext: Context,
    private val updatePushTokenUseCase: PushTokenUpdater,
    private val prefs: SharedPreferences,
    private val locationClient: FusedLocationClient,
):
    MessagingCallbacks {

    /**
     * Resolved lazily from Koin and null when no PushMessageHandler is registered, in which case
     * booking messages are dropped.
     */
    val outcomeHandler: PushMessageHandler? by GlobalContext.get().injectOrNull<PushMessageHandler>()

    private var bound = false

    private var serviceScope: CoroutineScope? = null

    /**
     * Disconnecting cancels the scope, which also cancels any token update still running in it.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            bound = true
            serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            bound = false
            serviceScope?.cancel()
            serviceScope = null
        }
    }

    companion object {
        /**
         * Shared by every handler in the process and incremented per notification, so each
         * notification gets its own id from 1000 up and none replaces another.
         */
        private var notificationId = 1000

        val useCase by GlobalContext.get().inject<PushTokenUpdater>()

        /**
         * Builds the notification through NotificationFactory. When the factory returns null,
         * nothing is posted.
         */
        fun show(
            data: Map<*, *>,
            type: PushMessageType?,
            context: Context
        ) {
            val bar = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val inbox = NotificationFactory.buildNotification(data, type, context)
            inbox?.let {
                // Adds lights, vibration and sound, and makes the notification dismiss itself when
                // tapped, keeping any defaults and flags the factory set.
                it.defaults = it.defaults or (Notification.DEFAULT_LIGHTS or Notification.DEFAULT_VIBRATE or Notification.DEFAULT_SOUND)
                it.flags = it.flags or Notification.FLAG_AUTO_CANCEL
                bar.notify(notificationId++, it)
            }
        }
    }

    override fun onTokenRefresh(token: String) {
        // The token update runs in the scope made when the service was created.
        serviceScope?.launch { updatePushTokenUseCase.updateToken(applicationContext, token) }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val id = remoteMessage.getMessageId()
        // The payload is copied so that missing fields can be filled without changing the
        // message's own data.
        val extras = remoteMessage.getData().toMutableMap()
        val msgType = extras["type"]
        // A blank title or message is taken from the notification part of the message. When that
        // is absent too, the field becomes empty.
        if (extras["title"].isNullOrEmpty()) {
            extras["title"] = remoteMessage.getNotification()?.getTitle().orEmpty()
        }
        if (extras["message"].isNullOrEmpty()) {
            extras["message"] = remoteMessage.getNotification()?.getBody().orEmpty()
        }
        when {
            !msgType.isNullOrEmpty() -> {
                when (val type = PushMessageType.find(msgType)) {
                    PushMessageType.UNKNOWN -> {
                        show(extras, null, applicationContext)
                    }
                    PushMessageType.GIRO_PUSH_NOTIF, PushMessageType.DISRUPTION -> {
                        show(extras, type, applicationContext)
                    }
                    PushMessageType.MAAS_BOOKING, PushMessageType.MAAS_BOOKING_INFORMATION -> {
                        // Booking messages get the original data, not the copy with the filled-in
                        // title and message.
                        outcomeHandler?.handleMessage(applicationContext, remoteMessage.getData())
                    }
                    else -> {
                        deliver(PushNotification.Builder.create(type!!).setData(extras).build2())
                    }
                }
            }
            !id.isNullOrEmpty() && id.contains("/topics") -> {
                show(extras, PushMessageType.DISRUPTION, applicationContext)
            }
            !extras.containsKey("message_code") -> {
                show(extras, null, applicationContext)
            }
            shouldShowTrafficNotifications() -> {
                show(extras, PushMessageType.DISRUPTION, applicationContext)
            }
        }
    }

    /**
     * Returns false only when the app is below STARTED, the extras hold a message code, the body
     * is present and the traffic check fails. Every other case returns true.
     */
    override fun handleIntent(intent: Intent): Boolean {
        val isInForeground = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        val message = intent?.getStringExtra("gcm.notification.body")
        if (intent != null && intent.extras?.containsKey("message_code") == true && message != null) {
            if (!isInForeground) {
                return shouldShowTrafficNotifications()
            }
        }
        return true
    }

    override fun onServiceCreated(service: Service) {
        kotlin.runCatching {
            // Any exception from unbinding is caught and discarded by runCatching, so service
            // creation goes on.
            if (bound) {
                service.unbindService(serviceConnection)
            }
        }
        // Nothing binds the service, so the scope is made here. It outlives the service, which
        // stops as soon as a token is handed over, so that the update in flight is not cancelled.
        if (serviceScope == null) {
            serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        }
    }

    override fun onServiceDestroyed(service: Service) {
    }

    /**
     * A null message is ignored. OUTCAR messages get the car-pooling notification and no
     * broadcast, while all other types are shown with their image and also broadcast.
     */
    fun deliver(message: PushNotification?) {
        if (message == null) {
            return
        }

        if (message.messageType === PushMessageType.OUTCAR) {
            message.showCarPoolingNotification(applicationContext)
        } else {
            message.loadImageAndShow(applicationContext)
            applicationContext.sendBroadcast(message.intent)
        }
    }

    /**
     * Traffic notifications are on by default. With them on and the area limit on, the answer
     * comes from the location check; otherwise it is just the enabled setting. For example,
     * enabled false gives false whatever the limit is.
     */
    fun shouldShowTrafficNotifications(): Boolean {
        val isTrafficNotifEnabled = prefs.getBoolean("pref_push_notifications_info_trafic_enabled", true)
        val showTrafficNotifsInsideConfiguredAreasOnly = prefs.getBoolean(PREF_PUSH_OUT_OF_RANGE_IT_DISABLED, false) && isTrafficNotifEnabled
        return when {
            showTrafficNotifsInsideConfiguredAreasOnly -> {
                locationClient.isCurrentPositionInBounds()
            }
            else -> isTrafficNotifEnabled
        }
    }
}
