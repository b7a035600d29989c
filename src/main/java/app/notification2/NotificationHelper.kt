/*
 * Posts a ticket notification that, when tapped, starts an activity for the app's ".TICKET"
 * action, with the notification type passed as an extra. showNotification reads the channel name
 * and description from resources and passes them, with a fixed channel id, to
 * showTicketNotification. That function builds the intent and the notification, makes sure the
 * channel exists, and posts only when POST_NOTIFICATIONS is granted. If a group key is given, a
 * group summary is also posted using that key as its id.
 */
package app.notification2

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import kotlin.random.Random

fun Context.showNotification(
    notificationTitle: String,
    notificationDescription: String,
    notificationType: Int
) {
    val channelName = getString(ResourceIds2.notificationChannelName)
    val channelDescription = getString(ResourceIds2.notificationChannelDescription)

    showTicketNotification(
        notificationTitle = notificationTitle,
        notificationDescription = notificationDescription,
        notificationType = notificationType,
        channelId = "18",
        channelName = channelName,
        channelDescription = channelDescription
    )
}

@Suppress("LongMethod")
@SuppressLint("MissingPermission, permission is handled in HomeNotificationStartup")
private fun Context.showTicketNotification(
    notificationTitle: String,
    notificationDescription: String,
    notificationType: Int,
    channelId: String,
    channelName: String,
    channelDescription: String,
    groupKey: Int? = null
) {
    // A fresh random id per call keeps notifications from replacing one another. Used as the
    // request code, it also gives each notification its own PendingIntent, so FLAG_UPDATE_CURRENT
    // doesn't overwrite another notification's extra.
    val notificationId = Random.nextInt()
    val packageName = applicationInfo.packageName

    val notificationIntent = Intent(packageName + ".TICKET")
    notificationIntent.putExtra("ticket-notification-bundle", notificationType)
    val builder = TaskStackBuilder.create(this)
    builder.addNextIntent(notificationIntent)
    // Android 12 and later require an explicit mutability flag on a PendingIntent.
    val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    val pendingIntent = PendingIntent.getActivity(this, notificationId, notificationIntent, flags)
    val notificationBuilder = NotificationCompat.Builder(this, channelId)
        .setSmallIcon(DrawableIds.drawableSlot31)
        .setContentTitle(notificationTitle)
        .setContentText(notificationDescription)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .setContentIntent(pendingIntent)
        .setWhen(System.currentTimeMillis())
        .setGroup(groupKey?.toString())
        .setAutoCancel(true)
    val notificationManager = NotificationManagerCompat.from(this)
    notificationManager.createChannel(
        channelId,
        channelName,
        channelDescription
    )
    val isNotificationsEnabled = ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.POST_NOTIFICATIONS
    ) == PackageManager.PERMISSION_GRANTED
    // If permission is missing, nothing is posted and no error is reported.
    if (isNotificationsEnabled) {
        notificationManager.notify("ticket-notification-warning", notificationId, notificationBuilder.build())
        if (groupKey != null) {
            // Summary notification for the group
            val summaryNotification = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(DrawableIds.drawableSlot31)
                .setContentTitle(channelName)
                .setContentText(null)
                .setGroup(groupKey.toString())
                .setGroupSummary(true)
                .setAutoCancel(true)
                .build()
            // The group key serves as the summary's id under the same tag, so later posts for the
            // group replace the one summary.
            notificationManager.notify("ticket-notification-warning", groupKey, summaryNotification)
        }
    }
}

private fun NotificationManagerCompat.createChannel(channelId: String, channelName: String, channelDescription: String) {
    // The channel is created only when absent, so name or description changes are not applied to
    // an existing channel.
    if (getNotificationChannel(channelId) == null) {
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
        channel.description = channelDescription

        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), channel.audioAttributes)

        createNotificationChannel(channel)
    }
}
