/*
 * Turns on an opt-in for tracking by sending an activation event through the feedback tracker and
 * storing a flag in shared preferences. The tracker callback configures the event's Matomo side
 * with a ClickEvent hook that adds nothing.
 */
package app.lorvilin.ui

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import analytics.EventTracker
import analytics.FeedbackTracker
import analytics.event.ClickEvent
import app.tracking2.EventNames

class TelvaDexViewModel(
    private val sharedPreferences: SharedPreferences,
    val sdkTagManager: FeedbackTracker
) : ViewModel() {

    fun enableTracking() {
        sdkTagManager.track(
            EventNames.MY_CO2_BALANCE_ACTIVATE_TRACKING.value,
            this::trackMatomo,
        )
        // The flag is saved after the track call, and edit writes it with apply by default, so the
        // write is asynchronous.
        sharedPreferences.edit {
            putBoolean("pref_my_co2_balance_tracking_enabled", true)
        }
    }

    private fun trackMatomo(eventTracker: EventTracker) {
        eventTracker.configureMatomo(this::configureMatomo)
    }

    private fun configureMatomo(clickEvent: ClickEvent) {
        // no tracking parameters
    }
}
