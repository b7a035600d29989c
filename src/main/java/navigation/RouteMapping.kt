/*
 * Converts a fare Indication into a GuidanceWalkingStep and maps its icon string to a
 * LineDirection.
 */
package navigation

import app.fare.Indication
import app.guidance2.GuidanceWalkingStep
import app.guidance2.LineDirection
import com.calberio.emy.core.model.geo.LatLng
import datetime.TimeConverter
import datetime.TimeUnit2

/**
 * Matching is exact and case-sensitive, so "left" or any other string gives null.
 */
internal fun String.toDirection(): LineDirection? {
    return when (this) {
        "LEFT" -> LineDirection.LEFT
        "RIGHT" -> LineDirection.RIGHT
        "FORWARD" -> LineDirection.FORWARD
        else -> null
    }
}

/**
 * The duration is read as seconds, and a null icon gives a null lineDirection.
 */
internal fun Indication.toStep(): GuidanceWalkingStep {
    return GuidanceWalkingStep(
        distance = distance.toLong(),
        duration = TimeConverter.toDuration(value = duration.toDouble(), unit = TimeUnit2.SECONDS),
        position = LatLng(lat = latStart.toDouble(), lng = lonStart.toDouble()),
        lineDirection = icon?.toDirection(),
        text = instruction,
    )
}
