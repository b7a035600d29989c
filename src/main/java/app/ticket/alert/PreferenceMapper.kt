/*
 * Maps each PreferenceKey to the NotificationCategory of the same name; the exhaustive when forces
 * every new key to be mapped here.
 */
package app.ticket.alert

import app.preferences.contract.PreferenceKey
import com.`is`.android.billetique.nfc.user.preferences.notifications.NotificationCategory

fun PreferenceKey.toPreferenceKey(): NotificationCategory =
    when (this) {
        PreferenceKey.TicketCounterLow -> NotificationCategory.TicketCounterLow
        PreferenceKey.ShowLastValidation -> NotificationCategory.ShowLastValidation
    }
