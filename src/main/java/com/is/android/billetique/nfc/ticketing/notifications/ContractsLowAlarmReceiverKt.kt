/*
 * Schedules a repeating broadcast to ContractsLowAlarmReceiver, about every 12 hours. A flag kept
 * through the context extensions ensures scheduling runs once: hasAlarm returns early, and
 * setAlarmCreated marks the flag before the alarm is registered.
 */
@file:JvmName("ContractsLowAlarmReceiverKt")

package com.`is`.android.billetique.nfc.ticketing.notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.calberio.log.Timber
import com.`is`.android.billetique.nfc.common.extensions.hasAlarm
import com.`is`.android.billetique.nfc.common.extensions.setAlarmCreated

import java.util.Calendar

fun createContractsLowAlarm(context: Context) {
    if (context.hasAlarm()) {
        return
    }

    context.setAlarmCreated()

    // starting at 6am, repeating every 12 hours
    val calendar: Calendar = Calendar.getInstance()
    calendar.timeInMillis = System.currentTimeMillis()
    // Only the hour is changed, so the minutes and seconds stay at the current time, and the day
    // stays today even when 6am has already passed.
    calendar.set(Calendar.HOUR_OF_DAY, 6)

    val receiverIntent = Intent(context, ContractsLowAlarmReceiver::class.java)
    // A fixed request code of 0 with the same Intent yields an equal PendingIntent, so
    // AlarmManager replaces any earlier alarm instead of adding a second one; 43_200_000 ms below
    // is 12 × 3600 × 1000.
    val pendingIntent = PendingIntent.getBroadcast(context, 0, receiverIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    (context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.setInexactRepeating(
            AlarmManager.RTC,
            calendar.timeInMillis,
            43_200_000L,
            pendingIntent
    ) ?: Timber.w(Exception("Could not get AlarmManager"))
}
