/*
 * Builds the capitalized mode label for a trip step. A null step gets the default string and known
 * modes get fixed strings. Any other mode gets its name resource from getModeNameRes, or the
 * default string when that returns null.
 */
package app.trip.step

import android.content.res.Resources
import app.line3.TransportMode
import app.marker.getModeNameRes
import app.resources6.StringIds2
import app.util.capitalizeFirst
import com.calberio.instantbase.model.trip.results.step.TripResultStep

fun modeLabel(
    step: TripResultStep?,
    res: Resources,
): String {
    val label =
        when {
            step == null -> res.getString(StringIds2.modeDefault)

            // Grouped codes are checked before the single-mode cases, so a grouped code gets the
            // grouped label even if it would also match a case below.
            TransportMode.isGroupedMode(step.mode.code) -> res.getString(StringIds2.modeGrouped)

            step.mode == TransportMode.WALK -> res.getString(StringIds2.modeWalk)

            step.mode == TransportMode.CAR -> res.getString(StringIds2.modeCar)

            step.mode == TransportMode.BIKE -> res.getString(StringIds2.modeBike)

            step.mode == TransportMode.PBIKE -> res.getString(StringIds2.modeBike)

            step.mode == TransportMode.E_BIKE -> res.getString(StringIds2.modeBike)

            step.mode == TransportMode.BIKESHARINGSTATION -> res.getString(StringIds2.modeBike)

            else -> {
                val res1 = getModeNameRes(step.mode)
                ?: StringIds2.modeDefault
                res.getString(res1)
            }
        }

    return label.capitalizeFirst()
}
