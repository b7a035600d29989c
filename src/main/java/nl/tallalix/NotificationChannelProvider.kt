/*
 * Supplies the low-importance notification channel for NL downloads, with name and description
 * read from string resources.
 */
package nl.tallalix

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import app.resources3.ResourceIds2
import app.notifications2.NotificationChannelBuilder

class NotificationChannelProvider(private val context: Context) : NotificationChannelBuilder {
    /**
     * Android keeps channel settings by id, so later importance changes here won't reach users who
     * already have this channel.
     */
    override fun build(): NotificationChannel =
            NotificationChannel(
                    "NL_DOWNLOAD_CHANNEL",
                    context.getString(ResourceIds2.nl_download_channel_name),
                    NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = context.getString(ResourceIds2.nl_download_channel_description)
            }

    companion object {}
}
