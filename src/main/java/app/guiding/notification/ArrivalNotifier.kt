/*
 * Posts a high-priority arrival notification with the launcher image as large icon and the accent
 * color, and leaves the rest to the system: a tap sends its activity PendingIntent and, through
 * setAutoCancel, removes it. showArrivalNotification is the only non-private entry and just
 * delegates to postArrivalNotification.
 */
package app.guiding.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import app.config3.IntegerIds2
import app.guidance3.GuidingFragment
import app.resources4.ColorIds
import app.resources4.DrawableIds
import app.resources6.StringIds2
import app.util.getColor

internal fun showArrivalNotification(context: Context) {
    postArrivalNotification(context)
}

private fun postArrivalNotification(context: Context) {
    val notificationIntent = Intent(context, GuidingFragment::class.java)
    // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and refreshes its
    // extras instead of creating a second one.
    val pendingIntent = PendingIntent.getActivity(
        context,
        0,
        notificationIntent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )

    val notification = NotificationCompat.Builder(context, "4")
        .setSmallIcon(DrawableIds.ic_navigation_arrived)
        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), IntegerIds2.IC_APP_LAUNCHER))
        .setColor(getColor(context, ColorIds.colorAccent))
        .setContentTitle(context.getString(StringIds2.string_arrived_title))
        .setContentText(context.getString(StringIds2.string_notif_message))
        .setContentIntent(pendingIntent)
        .setAutoCancel(true)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .build()

    val nManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Id 56 is also the id GuidingNotifier.cancelNotification cancels, and posting again replaces
    // the earlier notification instead of stacking a new one.
    nManager.notify(56, notification)
}
