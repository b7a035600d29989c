package app.push2

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import app.notifications2.NotificationChannels
import app.resources4.ColorIds
import app.resources4.DrawableIds
import logging.Logger2
import java.net.URL

/**
 * A push message of a type that [PushNotificationHandler] shows itself (not through the
 * notification factory): its [messageType] and data entries ("title", "message", "link", "image").
 * It is shown on the push channel and announced to the app with the [intent] broadcast.
 */
class PushNotification private constructor(
    val messageType: PushMessageType,
    val data: Map<String, String>,
) {

    /** The broadcast that tells the running app a message came: action [ACTION_RECEIVED], the data as extras. */
    val intent: Intent
        get() = Intent(ACTION_RECEIVED).apply {
            putExtra(EXTRA_TYPE, messageType.name)
            this@PushNotification.data.forEach { (key, value) -> putExtra(key, value) }
        }

    /** Shows the message; with its picture when "image" names one that loads. */
    fun loadImageAndShow(context: Context) {
        val image = data[KEY_IMAGE]
        if (image.isNullOrBlank()) {
            show(context, null)
            return
        }
        val appContext = context.applicationContext
        val main = Handler(Looper.getMainLooper())
        Thread {
            val picture = runCatching { URL(image).openStream().use { BitmapFactory.decodeStream(it) } }
                .onFailure { Logger2.debug("Push image not loaded: $image") }
                .getOrNull()
            main.post { show(appContext, picture) }
        }.start()
    }

    /** Shows a car pooling message: its text, opening its link (or the app) when tapped. */
    fun showCarPoolingNotification(context: Context) {
        show(context, null)
    }

    private fun show(context: Context, picture: Bitmap?) {
        val channels = NotificationChannels(context, emptyList())
        channels.createPushChannel()
        channels.registerChannels()
        val channelId = channels.mPushChannel4!!.id
        val title = data[KEY_TITLE].orEmpty()
        val message = data[KEY_MESSAGE].orEmpty()
        val link = data[KEY_LINK]
        val open = if (!link.isNullOrBlank()) {
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        } else {
            context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()
        }
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(DrawableIds.notificationIcon)
            .setColor(context.resources.getColor(ColorIds.notificationColor, context.theme))
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    context, messageType.ordinal, open,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        if (picture != null) {
            builder.setLargeIcon(picture).setStyle(NotificationCompat.BigPictureStyle().bigPicture(picture))
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(nextId++, builder.build())
    }

    /** Builds a [PushNotification] of one type from the message's data. */
    class Builder private constructor(private val type: PushMessageType) {
        private var data: Map<String, String> = emptyMap()

        fun setData(data: Map<String, String>): Builder = apply { this.data = data.toMap() }

        /** Null when the message has neither a title nor a text to show. */
        fun build2(): PushNotification? =
            if (data[KEY_TITLE].isNullOrBlank() && data[KEY_MESSAGE].isNullOrBlank()) null
            else PushNotification(type, data)

        companion object {
            @JvmStatic
            fun create(type: PushMessageType): Builder = Builder(type)
        }
    }

    companion object {
        const val ACTION_RECEIVED = "app.push2.PUSH_NOTIFICATION_RECEIVED"
        const val EXTRA_TYPE = "type"
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"
        private const val KEY_LINK = "link"
        private const val KEY_IMAGE = "image"
        private var nextId = 2000
    }
}
