/*
 * Builds the notification channel for invoice downloads at low importance, with its name and
 * description taken from localized string resources.
 */
package app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import app.maas.booking.StringResources
import app.notifications2.NotificationChannelBuilder

internal class InvoiceChannel constructor(
    private val context: Context,
) : NotificationChannelBuilder {

    override fun build(): NotificationChannel {
        val channel =
            NotificationChannel(
                INVOICE_DOWNLOAD_CHANNEL_ID,
                context.getString(StringResources.invoiceChannelName),
                NotificationManager.IMPORTANCE_LOW,
            )
        channel.description = context.getString(StringResources.invoiceChannelDescription)
        return channel
    }

    companion object {
        /**
         * Android keys a registered channel by this id, so a changed id creates a separate
         * channel.
         */
        private const val INVOICE_DOWNLOAD_CHANNEL_ID = "INVOICE_DOWNLOAD_CHANNEL"
    }
}
