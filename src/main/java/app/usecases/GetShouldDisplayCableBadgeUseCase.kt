/*
 * Emits whether the cable badge should show: true only while the schedule tram tab badge flag is
 * on and the stored seen preference, which defaults to false, is off.
 */
package app.usecases

import android.content.SharedPreferences
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import com.calberio.core.util.keyAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetShouldDisplayCableBadgeUseCase(private val prefs: SharedPreferences,
                                        private val featureFlagSource: FeatureFlagService) {

    fun shouldDisplayBadge(): Flow<Boolean> {
        val hasCable = featureFlagSource.flagObservable.observe(FeatureFlagRegistry.scheduleTramTabBadgeFlag)
        val hasSeen = prefs.keyAsFlow("pref_cable_has_seen_badge", false, Boolean::class)

        // combine waits until both flows have emitted once, then emits again whenever either one
        // changes.
        return combine(
            hasCable,
            hasSeen,
        ) { cable, seen -> cable && !seen }
    }

}
