/*
 * Turns each journey response observed for a mode into a display string for the quickest journey
 * that is not of type BLOCKED. A resource flag decides whether times of an hour or more are cut
 * down to a "> N hours" form. formatJourneyTime splits seconds into hours and minutes. It prefers
 * that short form and otherwise falls back to a full hours-and-minutes or minutes text, with an
 * optional tilde prefix.
 */
package app.route.domain

import android.content.res.Resources
import app.journey.data.RecentJourneyRepository
import app.resources6.StringIds2
import app.route.res.BoolIds
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

class JourneyFastestTimeUseCase(
    private val repository: RecentJourneyRepository,
) {
    fun getFastestTime(mode: String, res: Resources, displayEstimated: Boolean): Flow<String> {
        return repository.observeJourneyResponses(mode).mapNotNull { response ->
            when (response) {
                is Result.Success -> {
                    var fastestTime = "-"
                    val options = response.data.groups.flatMap { it.results.journeys }
                    val minTravel = options
                        .filterNot { option -> option.type == "BLOCKED" }
                        .minByOrNull { it.duration }
                    // With no journeys left after filtering, the dash placeholder is returned.
                    minTravel?.let {
                        fastestTime = formatJourneyTime(
                            res,
                            it.duration,
                            !res.getBoolean(BoolIds.show_full_hours),
                            displayEstimated,
                        )
                    }
                    fastestTime
                }

                is Result.Error -> {
                    "-"
                }

                // Null responses are skipped by mapNotNull, so nothing is emitted until a success
                // or error arrives.
                null -> null
            }
        }
    }

    fun formatJourneyTime(
        res: Resources,
        timeInSec: Int,
        shortenHours: Boolean,
        displayEstimated: Boolean,
    ): String {
        val hourTxt = res.getString(StringIds2.hour_unit)
        val minTxt = res.getString(StringIds2.minute_unit)

        // For example, 3725 seconds gives 62 whole minutes, which is 2 after the modulo, and 1
        // hour.
        val duration = timeInSec / 60 % 60
        val hours = (timeInSec / 3600) % 60

        val prefix = estimatedPrefix(displayEstimated)
        val formattedHours = formatOverHours(hours, shortenHours, hourTxt)
        val fallback = formatDuration(hours, duration, hourTxt, minTxt)
        return prefix + (formattedHours ?: fallback)
    }

    private fun estimatedPrefix(alwaysEstimated: Boolean) = if (alwaysEstimated) "~" else ""

    private fun formatOverHours(hours: Int, shortenHours: Boolean, hourTxt: String) =
            if (hours > 0 && shortenHours) "> $hours $hourTxt" else null

    private fun formatDuration(
        hours: Int,
        duration: Int,
        hourUnit: String,
        minUnit: String,
    ) = when {
        // Minutes below 10 are zero-padded after the hour unit, so 1 hour 2 minutes reads as 1,
        // the hour unit, then 02.
        hours > 0 -> "$hours$hourUnit${if (hours > 0 && duration < 10) "0" else ""}$duration"
        duration > 0 -> "$duration $minUnit"
        else -> "< 1 $minUnit"
    }
}
