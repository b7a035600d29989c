/*
 * Reacts to a broadcast by fetching the contracts on the selected support in the background and
 * posting a warning for valid contracts whose counter is low or whose start or end date is near.
 * onReceive checks stored setup flags, loadContracts fetches and dispatches by contract type, and
 * each check method builds its text and calls showLowWarningNotification. Each check compares
 * hasBeenNotified with its own tag before notifying and records that tag with addDeferred
 * afterwards, so an alert is not repeated while the marker stands.
 */
package com.`2is`.android.billetique.nfc.ticketing.notifications

import alerts.addDeferred
import alerts.clusCars
import alerts.hasBeenNotified
import alerts.isNotificationAlertEnabled

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import kotlinx.coroutines.Dispatchers

import config.TicketingConfig

import dates.toFormattedString

import domain.ContractsRepository
import com.`is`.android.billetique.nfc.domain.GetContractsUseCase

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.Contract
import com.`is`.android.billetique.nfc.models.contracts.ContractType

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import logging.AppLogger

import settings.NotificationAlertType

import tasks.task

import ticketing.R

import utils.getBoolean
import utils.getString

class ContractsLowAlarmReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Injected lazily from Koin, so each dependency is resolved on first use of .value, which
     * happens only after onReceive passes its guards.
     */
    private val contractsUseCase: Lazy<GetContractsUseCase> = inject()
    private val contractsRepository: Lazy<ContractsRepository> = inject()
    private val alarmFlags: Lazy<TicketingConfig> = inject()
    /**
     * Runs the contract fetch off the main thread; uncaught failures in coroutines started here go
     * to ContractsExceptionHandler, which logs them.
     */
    private val scope = CoroutineScope(Dispatchers.IO.plus(ContractsExceptionHandler()))


    private fun showLowWarningNotification(context: Context, title: String, text: String, bundle :Int) {
        // The extra tells the opened screen which alert fired: callers pass 1 for a low counter, 2
        // for an upcoming start and 3 for an upcoming end.
        val notificationIntent = Intent("${context.applicationInfo.packageName}.TICKET").apply {
            putExtra("ticket-notification-bundle",bundle)
        }
        TaskStackBuilder.create(context).apply {
            addNextIntent(notificationIntent)
        }
        // A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras with this call's bundle value; FLAG_IMMUTABLE is required when targeting Android
        // 12 or later.
        val pendingIntent = PendingIntent.getActivity(
            context,
            14,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT.or(PendingIntent.FLAG_IMMUTABLE)
        )
        val builder = NotificationCompat.Builder(context, "ticket-low-warning-channel")

        val notification = builder.B(R.drawable.ic_ticket_notification)
            .k(title)
            .j(text)
            .y(NotificationCompat.PRIORITY_DEFAULT)
            .i(pendingIntent)
            .I(System.currentTimeMillis())
            .g(LOW_ALERT_CHANNEL_ID)
            .setAutoCancel(true)
            .c()

        val mNotificationManager = NotificationManagerCompat.from(context)
        val name: CharSequence = context.getString(R.string.ticket_alert_channel_name)
        val description: String = context.getString(R.string.ticket_alert_channel_description)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val mChannel = NotificationChannel(LOW_ALERT_CHANNEL_ID, name, importance)
        mChannel.description = description
        mChannel.setSound(
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
            mChannel.audioAttributes
        )
        mNotificationManager.createNotificationChannel(mChannel)
        // The tag and id are fixed, so a new alert replaces the one already shown; for a
        // RANGE_DATE contract that hits both date checks in one run, the end warning replaces the
        // start warning.
        mNotificationManager.notify("ticket-notification-warning", 12, notification)
    }

    /**
     * Counts calendar days between the dates and ignores the time of day. For example, 23:00 one day
     * to 01:00 the next gives 1, and two times on the same day give 0.
     */
    private fun daysBetween(d1: Date, d2: Date): Int {
        val gc1: java.util.Calendar = startOfDay(d1)
        val gc2: java.util.Calendar = startOfDay(d2)
        // Rounding instead of truncating absorbs days that are 23 or 25 hours long at
        // daylight-saving changes: 23 hours gives 0.958, which rounds to 1.
        return Math.round((gc2.timeInMillis - gc1.timeInMillis) / 86400000.0).toInt()
    }

    private fun startOfDay(d: Date): java.util.Calendar {
        // Uses the device's default time zone, so day boundaries follow local midnight.
        val gc: java.util.Calendar = java.util.Calendar.getInstance()
        gc.time = d
        gc.set(java.util.Calendar.HOUR_OF_DAY, 0)
        gc.set(java.util.Calendar.MINUTE, 0)
        gc.set(java.util.Calendar.SECOND, 0)
        gc.set(java.util.Calendar.MILLISECOND, 0)
        return gc
    }


    private fun getContractLabel(context: Context, contract: Contract): String =
        if (contract.label.isEmpty())
            context.getString(R.string.contract_default_label)
        else
            contract.label


    private fun loadContracts(context: Context) {
        scope.task {
            execute {
                // Limits the fetch to 10 seconds; past that, withTimeout cancels it with a
                // TimeoutCancellationException instead of leaving it pending.
                withTimeout(10000L) {
                    contractsUseCase.value.getContracts(alarmFlags.value.selectedSupport.media)
                }
            }
            onSuccess { response ->
                response.contracts.forEach { contract ->
                    // Only check contract if it is valid, or remove from user Notification Pref List
                    if (contract.isValid) {
                        // QUANTITY checks only the counter, SINGLE_DATE only the start, UNTIL_DATE
                        // only the end and RANGE_DATE both dates; any other type is ignored.
                        when(contract.type) {
                            ContractType.QUANTITY -> {
                                checkTicketCounterLow(contract, context)
                            }
                            ContractType.SINGLE_DATE -> {
                                checkTicketAboutToBegin(contract, context)
                            }
                            ContractType.RANGE_DATE -> {
                                checkTicketAboutToBegin(contract, context)
                                checkTicketAboutToEnd(contract, context)
                            }
                            ContractType.UNTIL_DATE -> {
                                checkTicketAboutToEnd(contract, context)
                            }
                            else -> { }
                        }
                    }
                    else{
                        clusCars(context, contract.id)
                    }
                }
            }
        }
    }

    private fun checkTicketCounterLow(contract: Contract, context: Context){

        if (!isNotificationAlertEnabled(context, "TicketCounterLow", NotificationAlertType.TicketCounterLow.isEnabledByDefault)) {
            return
        }
        val wallet = contract.counter
        if (wallet != null) {
            val qty = wallet.remaining
            val threshold = contract.alertThresholds.quantity
            // A threshold of -1 switches the counter alert off for this contract; contracts
            // without a counter are already skipped by the null check above.
            if (threshold == -1) return
            if (qty > threshold) {
                // Counter is above the threshold again: a later drop may be notified
                clusCars(context, contract.id)
                return
            }
            // The marker check comes after the threshold check, so a counter back above the
            // threshold reaches clusCars even when it was already notified.
            if (hasBeenNotified(context, contract.id) == "notification_alert_tickets") {
                return
            }
            val label = getContractLabel(context, contract)
            // qty is both the plural selector and the format argument; with threshold 3 and 2
            // tickets left, the text uses the form for 2.
            val text = context.resources.getQuantityString(R.plurals.low_quantity_tickets_warning, qty, qty)
            showLowWarningNotification(context, label, text, 1)
            addDeferred(context, contract.id, "notification_alert_tickets")
        }

    }


    private fun checkTicketAboutToBegin(contract: Contract, context: Context){

        if (!isNotificationAlertEnabled(context, "TicketAboutToBegin", NotificationAlertType.TicketAboutToBegin.isEnabledByDefault)) {
            return
        }
        if (hasBeenNotified(context, contract.id) == "notification_alert_expire_start") {
            return
        }
        // Contracts without a start date, or with daysBeforeStart of -1, produce no start alert.
        val startDate = contract.validity.startDate ?: return
        val marginLeft = contract.alertThresholds.daysBeforeStart
        if (marginLeft == -1) return
        val current = Date()
        // A start that has already passed ends the check, so daysBetween below never sees a
        // negative span.
        if (current.after(startDate)) {
            return
        }
        val left = daysBetween(current, startDate)
        AppLogger.log("$startDate -- $current ---> $left")
        // Example: daysBeforeStart 2, now Monday 18:00 and start Wednesday 08:00 gives left 2, so
        // the alert fires; a Thursday start gives 3 and does not.
        if (left <= marginLeft) {
            val label = getContractLabel(context, contract)
            val text = context.getString(
                R.string.soon_to_be_validated_demat_formatted,
                startDate.toFormattedString()
            )
            showLowWarningNotification(context, label, text, 2)
            addDeferred(context, contract.id, "notification_alert_expire_start")
        }

    }

    private fun checkTicketAboutToEnd(contract: Contract, context: Context){

        if (!isNotificationAlertEnabled(context, "TicketAboutToEnd", NotificationAlertType.TicketAboutToEnd.isEnabledByDefault)) {
            return
        }
        if (hasBeenNotified(context, contract.id) == "notification_alert_expire_end") {
            return
        }
        val endDate = contract.validity.endDate ?: return
        // UNTIL_DATE contracts always use a one-day margin and ignore daysBeforeEnd, so for them
        // the -1 check below never returns.
        val marginUnix = if (contract.type == ContractType.UNTIL_DATE) 1 else contract.alertThresholds.daysBeforeEnd
        if (marginUnix == -1) return
        val current = Date()
        if (current.after(endDate)) {
            return
        }
        val left = daysBetween(current, endDate)
        // Example with margin 1: ending tomorrow at 09:00 when it is now 22:00 gives left 1 and
        // notifies, ending the day after gives 2 and does not, and ending later today gives 0.
        if (left <= marginUnix) {
            val label = getContractLabel(context, contract)
            val text = context.getString(
                R.string.about_to_expire_demat_formatted,
                endDate.toFormattedString()
            )
            showLowWarningNotification(context, label, text, 3)
            addDeferred(context, contract.id, "notification_alert_expire_end")
        }

    }

    override fun onReceive(context: Context, intent: Intent) {
        // Nothing runs until a support has been selected and stored.
        if (getString(context, "selected_support", null) == null) {return}
        // The flag defaults to true, so alarms are ignored until false has been stored under this
        // key.
        if (getBoolean(context, "is_first_launch_demat", true)) {AppLogger.log("not init, return"); return}
        if (alarmFlags.value.isTicketingEnabled) {
            loadContracts(context)
        }
    }

    companion object {
        private const val LOW_ALERT_CHANNEL_ID: String = "18"
    }
}
