/*
 * Copies legacy trip-planning settings from SharedPreferences into VelvaNix in a launched
 * coroutine, and does so only once. The coroutine reads the old keys and builds a TripPlanner only
 * when VelvaNix has none. It then saves the planner, clears the old keys and sets the done flag.
 */
package app.integration

import android.content.SharedPreferences
import androidx.core.content.edit
import app.extra.TripPlace
import app.extra.TripPlanner
import app.line3.TransportMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import velvaNix.VelvaNix

fun migrateVelvaNix(scope: CoroutineScope, velvaNix: VelvaNix, prefs: SharedPreferences): Job = scope.launch {
    // The flag is written only in the final edit, so a run cut short before that point repeats.
    if (prefs.getBoolean("velvaNix_migration_executed", false)) {
        return@launch
    }

    val excludedModes = prefs.getStringSet("core_excluded_modes_preference", null)
    // A non-numeric stored speed makes toInt throw, which fails the job before anything is saved.
    val bikeIndex = prefs.getString("pref_bike_speed", null)?.toInt()
    val walkIndex = prefs.getString("pref_walk_speed", null)?.toInt()
    val wheelchair = prefs.getBoolean("pref_wheelchair", false)
    val allAccessibilities = prefs.getBoolean("pref_display_all_accessibilities", false)

    // An existing planner takes priority, and the legacy values are then simply cleared.
    var tripPlanner = velvaNix.getTripPlanner().first()
    if (tripPlanner == null) {
        // Legacy speed index: 0 is slow, 2 is fast, anything else is normal.
        fun toSpeedMode(speedIndex: Int?): TripPlace = when (speedIndex) {
            0 -> TripPlace.SLOW
            2 -> TripPlace.FAST
            else -> TripPlace.NORMAL
        }

        tripPlanner = TripPlanner(
            bikeProfile = toSpeedMode(bikeIndex),
            walkProfile = toSpeedMode(walkIndex),
            excludedModes = excludedModes?.mapNotNull {
                // Unknown mode names are logged and dropped, so a set holding one valid and one
                // unknown name yields a one-item list.
                runCatching { TransportMode.valueOf(it) }
                    .onFailure { Logger.error(it) }
                    .getOrNull()
            } ?: emptyList(),
            showAccessibility = allAccessibilities,
            wheelchairAccessible = wheelchair
        )
    }

    // Runs before the keys are removed, so a failed save leaves the legacy values in place.
    velvaNix.setTripPlanner(tripPlanner)
    prefs.edit {
        remove("core_excluded_modes_preference")
        remove("pref_bike_speed")
        remove("pref_walk_speed")
        remove("pref_wheelchair")
        putBoolean("velvaNix_migration_executed", true)
    }
}
