/*
 * Stores ticket alert settings through TicketingPrefs. It keeps one integer threshold under a
 * fixed key, plus booleans keyed by the name of the NotificationCategory mapped from each
 * PreferenceKey.
 */
package app.ticket.alert

import android.content.Context
import app.preferences.contract.PreferenceKey
import app.preferences.contract.PreferenceStore
import app.ticketing.intervals.TicketingPrefs

class TicketAlertPrefs : PreferenceStore {
    override fun readInt(context: Context): Int {
        // Reads 1 when no threshold has been saved.
        return TicketingPrefs.getPreference(context, THRESHOLD_PREF, 1)
    }

    override fun readBoolean(context: Context, preference: PreferenceKey): Boolean {
        val prefKey = preference.toPreferenceKey()
        // Falls back to the mapped category's defaultValue, so an unsaved toggle reads as that
        // category's default.
        return TicketingPrefs.getBooleanOr(context, prefKey.name, prefKey.defaultValue)
    }

    override fun writeInt(context: Context, value: Int) {
        TicketingPrefs.savePreference(context, THRESHOLD_PREF, value)
    }

    override fun writeBoolean(context: Context, value: Boolean, preference: PreferenceKey) {
        TicketingPrefs.putValue(context, preference.toPreferenceKey().name, value)
    }

    companion object {
        /**
         * Shared instance; the public constructor still allows others.
         */
        val instance = TicketAlertPrefs()

        private const val THRESHOLD_PREF = "ticket_counter_threshold_alert_pref"

    }
}
