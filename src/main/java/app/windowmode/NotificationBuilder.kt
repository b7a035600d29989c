package app.windowmode

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat

/**
 * Builds the notification of a push message on one channel: its title, text, icons, accent colour
 * and the intent that opens when it is tapped.
 */
class NotificationBuilder private constructor() {

    class Builder(context: Context, channelId: String) {
        private val builder = NotificationCompat.Builder(context, channelId)

        fun setTitle(title: String?): Builder = apply { builder.setContentTitle(title) }

        /** The text, shown whole when the notification is expanded. */
        fun setText(text: String?): Builder = apply {
            builder.setContentText(text)
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(text))
        }

        fun setLargeIcon(icon: Bitmap?): Builder = apply { builder.setLargeIcon(icon) }

        fun setSmallIcon(resId: Int): Builder = apply { builder.setSmallIcon(resId) }

        fun setColor(color: Int): Builder = apply { builder.setColor(color) }

        fun setContentIntent(intent: PendingIntent?): Builder = apply { builder.setContentIntent(intent) }

        fun build(): Notification = builder.build()
    }
}
