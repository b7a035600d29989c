/*
 * Builds and controls the guidance notification. buildNotification turns one NotificationStep into
 * a notification with a collapsed and an expanded RemoteViews, both filled by bindStep; the
 * expanded one adds duration, positioning and Previous/Next/Close/Finish buttons that send actions
 * to GuidingService. Alarms target GuidingNotificationBroadcastReceiver, and cancelAlarm works
 * only because it rebuilds an equal PendingIntent. The build methods return notifications for the
 * caller to post, while announceArrival posts one itself and speaks through the injected
 * TextToSpeechHelper.
 */
package app.guiding.notification

import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.actions.StepPosition
import app.config3.IntegerIds2
import app.config3.LayoutIds
import app.config3.ViewIds
import app.integration.TextToSpeechHelper
import app.resources4.ColorIds
import app.resources4.DrawableIds
import app.resources6.StringIds2
import app.util.getColor
import com.`is`.android.views.guiding.geofencing.GuidingService
import com.`is`.android.views.guiding.notification.GuidingNotificationBroadcastReceiver
import transit.schedule.Departure
import transit.schedule.DepartureKind

class GuidingNotifier(
    private val context: Context,
    private val ttsHelper: TextToSpeechHelper,
) {
    companion object {}

    /**
     * RTC_WAKEUP takes wall-clock milliseconds and wakes the device; setAndAllowWhileIdle lets the
     * alarm fire during Doze, with less exact timing. Scheduling again replaces a pending alarm
     * because the PendingIntent is equal.
     */
    fun scheduleAlarm(triggerAtMillis: Long) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            triggerAtMillis,
            createReceiverIntent(),
        )
    }

    /**
     * Matches the alarm from scheduleAlarm because createReceiverIntent yields an equal
     * PendingIntent (same receiver, request code 0); with nothing scheduled it does nothing.
     */
    fun cancelAlarm() {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(createReceiverIntent())
    }

    /**
     * Unlike postArrivalNotification, this only returns the notification, uses other title and
     * text strings, stays after a tap (no auto-cancel) and opens the caller's intent.
     */
    fun buildArrivedNotification(resumingIntent: PendingIntent): Notification {
        return NotificationCompat.Builder(context, "4").apply {
            setSmallIcon(DrawableIds.ic_navigation_arrived)
            setLargeIcon(BitmapFactory.decodeResource(context.getResources(), IntegerIds2.IC_APP_LAUNCHER))
            setColor(getColor(context, ColorIds.colorAccent))
            setContentTitle(context.getString(StringIds2.string_notif_title))
            setContentText(context.getString(StringIds2.string_notif_text))
            setContentIntent(resumingIntent)
        }.build()
    }

    /**
     * The context parameter, not the field, supplies the package and resources here, and the
     * caller must post the result itself.
     */
    fun buildNotification(
        context: Context,
        step: NotificationStep,
        resumingIntent: PendingIntent,
    ): Notification {
        val collapsed = buildCollapsedView(context, step)
        val expanded = buildExpandedView(context, step)

        // setOngoing keeps the user from swiping it away, and setOnlyAlertOnce keeps reposts for
        // later steps silent after the first alert.
        val builder = NotificationCompat.Builder(context, "4")
            .setContentTitle(step.title)
            .setTicker(step.title)
            .setContentText(step.instruction)
            .setOngoing(true)
            .setShowWhen(false)
            .setSmallIcon(DrawableIds.ic_navigation_arrived)
            .setCustomContentView(collapsed)
            .setCustomBigContentView(expanded)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_NAVIGATION)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentIntent(resumingIntent)
            .setOnlyAlertOnce(true)

        val notification = builder.build()
        return notification
    }

    /**
     * Cancels id 56, the id postArrivalNotification posts under.
     */
    fun cancelNotification() {
        NotificationManagerCompat.from(context)
            .cancel(56)
    }

    fun announceArrival() {
        showArrivalNotification(context)
        // Speaks the same string the arrival notification shows as its content text.
        val speechSentence = context.getString(StringIds2.string_notif_message)
        this.ttsHelper.speak(speechSentence)
    }

    private fun buildExpandedView(context: Context, step: NotificationStep): RemoteViews {
        val remoteViews = RemoteViews(context.getPackageName(), LayoutIds.GUIDING_NOTIF_LARGE)
        bindStep(remoteViews, step, context.getResources())

        // The duration row hides when durationInMinute is null, yet a present durationIcon is
        // still set on the hidden view.
        val duration = step.durationInMinute
        setVisible(remoteViews, ViewIds.BR_DURATION_LAYOUT, duration != null)
        val durationIcon = step.durationIcon
        if (durationIcon != null) {
            remoteViews.setImageViewBitmap(ViewIds.BR_DURATION_ICON, durationIcon)
        }
        if (duration != null) {
            val stringDuration = context.getString(StringIds2.min_time, duration)
            remoteViews.setTextViewText(ViewIds.BR_DURATION_LABEL, stringDuration)
        }

        val positioning = step.positioning
        setVisible(remoteViews, ViewIds.BR_POSITION_LAYOUT, positioning.isNotEmpty())
        if (positioning.isNotEmpty()) {
            val label = context.getString(StringIds2.position)
            // Positions are ordered by enum ordinal whatever the list order and joined with " - ",
            // so a duplicate in the list appears twice.
            val description =
                positioning.sortedBy { it.ordinal }.joinToString(separator = " - ", transform = { position -> StepPosition.toName(position, this.context) })
            val accentColor = context.getColor(ColorIds.colorAccent)
            val builder = SpannableStringBuilder()
            builder.append(label).append(" ").append(description)
            // The accent span runs from the end of the label to the end, covering the space and
            // the description: an 8-char label and a 12-char description give length 21 and a span
            // from 8 to 21.
            builder.setSpan(
                ForegroundColorSpan(accentColor),
                label.length,
                builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            remoteViews.setTextViewText(ViewIds.BR_POSITION_LABEL, builder)
            // Only positions in the list get the highlighted drawable; the rest keep the layout's
            // image, since each RemoteViews is built fresh.
            if (positioning.contains(StepPosition.BACK)) {
                remoteViews.setImageViewResource(ViewIds.BR_POSITION_BACK, app.config3.DrawableIds.ic_position_highlighted)
            }
            if (positioning.contains(StepPosition.MIDDLE)) {
                remoteViews.setImageViewResource(ViewIds.BR_POSITION_MIDDLE, app.config3.DrawableIds.ic_position_highlighted)
            }
            if (positioning.contains(StepPosition.FRONT)) {
                remoteViews.setImageViewResource(ViewIds.BR_POSITION_FRONT, app.config3.DrawableIds.ic_position_highlighted)
            }
        }

        // On the last step Next is disabled and hidden and Finish replaces Close; on the first,
        // Previous is hidden. A step that is both first and last shows only Finish.
        remoteViews.setBoolean(ViewIds.BR_NEXT, "setEnabled", !step.isLast)
        remoteViews.setBoolean(ViewIds.BR_PREVIOUS, "setEnabled", !step.isFirst)
        setVisible(remoteViews, ViewIds.BR_CLOSE, !step.isLast)
        setVisible(remoteViews, ViewIds.BR_FINISH, step.isLast)
        setVisible(remoteViews, ViewIds.BR_PREVIOUS, !step.isFirst)
        setVisible(remoteViews, ViewIds.BR_NEXT, !step.isLast)
        remoteViews.setTextViewText(ViewIds.BR_FINISH, context.getString(StringIds2.finish_navigation))
        remoteViews.setTextViewText(ViewIds.BR_CLOSE, context.getString(StringIds2.close))

        // All four use request code 0 and differ only in action, which Intent equality counts, so
        // each button keeps its own PendingIntent instead of overwriting the others.
        remoteViews.setOnClickPendingIntent(ViewIds.BR_PREVIOUS, createCommandIntent(context, "COMMAND_NOTIF_PREVIOUS"))
        remoteViews.setOnClickPendingIntent(ViewIds.BR_NEXT, createCommandIntent(context, "COMMAND_NOTIF_NEXT"))
        remoteViews.setOnClickPendingIntent(ViewIds.BR_CLOSE, createCommandIntent(context, "COMMAND_NOTIF_CLOSE"))
        remoteViews.setOnClickPendingIntent(ViewIds.BR_FINISH, createCommandIntent(context, "COMMAND_NOTIF_ARRIVED"))

        return remoteViews
    }

    private fun buildCollapsedView(context: Context, step: NotificationStep): RemoteViews {
        val remoteViews = RemoteViews(context.getPackageName(), LayoutIds.GUIDING_NOTIF_SHORT)
        bindStep(remoteViews, step, context.getResources())

        return remoteViews
    }

    private fun bindStep(remoteViews: RemoteViews, step: NotificationStep, res: Resources) {
        remoteViews.setTextViewText(ViewIds.BR_STEP_TITLE, step.title)

        // Realtime departures take precedence over theoretic ones when any exist
        val realtimeDepartures =
            step.pellaBex.any { departure -> departure.realTime == DepartureKind.REALTIME }
        // With no realtime departure only THEORETIC ones are kept, so departures of any other kind
        // give an empty list and the step's own instruction is used.
        val departuresSelected: List<Departure> = if (realtimeDepartures) {
            step.pellaBex.filter { it.realTime == DepartureKind.REALTIME }
        } else {
            step.pellaBex.filter { it.realTime == DepartureKind.THEORETIC }
        }

        // The realtime marker shows only when the departure text comes from realtime departures.
        setVisible(
            remoteViews,
            ViewIds.P_PUBLIC_DEPARTURE_ICON,
            departuresSelected.isNotEmpty() && realtimeDepartures,
        )

        // Departure text wins over the written instruction; with neither, the detail view gets
        // null text and is hidden.
        val instruction: CharSequence? = when {
            departuresSelected.isNotEmpty() ->
                buildDepartureText(step, realtimeDepartures, res)
            step.instruction != null -> step.instruction
            else -> null
        }
        remoteViews.setTextViewText(ViewIds.BR_STEP_DETAIL, instruction)
        setVisible(remoteViews, ViewIds.BR_STEP_DETAIL, instruction != null)
        val distance = step.distance
        if (distance != null) {
            remoteViews.setTextViewText(ViewIds.BR_DISTANCE, distance)
        }
        setVisible(remoteViews, ViewIds.BR_DISTANCE, step.distance != null)
        // The distance row needs both a detail line and a distance, while BR_DISTANCE needs only a
        // distance.
        setVisible(
            remoteViews,
            ViewIds.BR_DISTANCE_LAYOUT,
            instruction != null && step.distance != null,
        )

        val icon = step.icon
        if (icon != null) {
            remoteViews.setImageViewBitmap(ViewIds.BR_STEP_ICON, icon)
        }
    }

    /**
     * GONE rather than INVISIBLE, so hidden views give up their space.
     */
    private fun setVisible(remoteViews: RemoteViews, id: Int, isVisible: Boolean) {
        if (isVisible) {
            remoteViews.setViewVisibility(id, View.VISIBLE)
        } else {
            remoteViews.setViewVisibility(id, View.GONE)
        }
    }

    /**
     * Built identically on each call, so scheduleAlarm and cancelAlarm address one PendingIntent;
     * FLAG_MUTABLE lets fill-in data be added when it is sent.
     */
    private fun createReceiverIntent(): PendingIntent {
        val intent = Intent(context, GuidingNotificationBroadcastReceiver::class.java)
        val pending = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        return pending
    }

    private fun createCommandIntent(context: Context, command: String): PendingIntent {
        val intent = Intent(context, GuidingService::class.java)
        intent.action = command

        // getForegroundService starts GuidingService as a foreground service, carrying the command
        // in the intent action.
        return PendingIntent.getForegroundService(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }
}
