/*
 * Builds the notification channel for booking notices at high importance, with its name and
 * description taken from localized string resources.
 */
package app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import app.maas.booking.StringResources
import app.notifications2.NotificationChannelBuilder

class MaasBookingChannel(private val context: Context) : NotificationChannelBuilder {

    override fun build(): NotificationChannel {
        val channel = NotificationChannel(CHANNEL_ID, context.getString(StringResources.maasBookingChannelName), NotificationManager.IMPORTANCE_HIGH)
        channel.description = context.getString(StringResources.maasBookingChannelDescription)
        return channel
    }

    companion object {
        /**
         * Android keys a registered channel by this id, so changing it creates a new channel.
         */
        private const val CHANNEL_ID = "MAAS_BOOKING_CHANNEL"
    }
}
