/*
 * Posts a reminder notification when WorkManager runs this worker. It copies a favorite-journey
 * UUID from the work input into the intent that the notification opens. doWork builds an intent
 * for the app's ".MAIN" action and wraps it in an immutable PendingIntent. It then builds the
 * notification on a fixed channel, posts it under a fixed id and always reports success.
 */
package com.`is`.android.views.roadmapv2

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.resources4.ColorIds
import app.resources4.DrawableIds
import app.resources6.StringIds2

class ScheduleBralaLorNotificationWorker(
    private val context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    companion object {}

    override fun doWork(): Result {

        // The action is the package name plus ".MAIN". The UUID extra is copied unchanged and is
        // null if the work input did not carry it.
        val intent = Intent(context.packageName + ".MAIN").apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra(
                "com.is.android.views.roadmapcompose.RoadMapFragmentV2.intent_favorite_journey_uuid",
                inputData.getString("com.is.android.views.roadmapcompose.RoadMapFragmentV2.intent_favorite_journey_uuid")
            )
        }

        // Request code 0 with FLAG_UPDATE_CURRENT makes a later run update the extras of the
        // existing PendingIntent instead of creating another one.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notificationText = context.getString(StringIds2.bralaLorReminderText)
        val notification = NotificationCompat.Builder(context, "FAVORITE_JOURNEY_REMINDER_CHANNEL")
            .setContentTitle(notificationText)
            .setTicker(notificationText)
            .setAutoCancel(true)
            .setSmallIcon(DrawableIds.reminderIcon)
            .setColor(context.getColor(ColorIds.notificationAccent))
            .setContentIntent(pendingIntent)
            .build()

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Because the id is fixed, a new reminder replaces one that is still shown rather than
        // stacking beside it.
        notificationManager.notify(1777855, notification)

        return Result.success()
    }
}
