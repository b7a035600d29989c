package app.push3

import android.app.NotificationManager

/**
 * Defaults of the push notification channel: its importance, the one createPushChannel gives it.
 */
object PushChannelDefaults {
    const val DEFAULT_VALUE: Int = NotificationManager.IMPORTANCE_DEFAULT
}
