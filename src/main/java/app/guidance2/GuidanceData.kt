/*
 * Snapshot of one guided journey: its endpoints, route shape, walking steps and progress.
 * Remaining duration and distance default to the totals until a caller passes other values.
 */
package app.guidance2

import maps2.ShapeData
import com.calberio.emy.core.model.geo.LatLng
import java.util.Date
import kotlin.time.Duration

data class GuidanceData(
    val journeyId: String,
    val from: LatLng,
    val to: LatLng,
    val viaMarker: Marker? = null,
    val arrivalName: String,
    val totalDuration: Duration,
    val totalDistance: Int,
    val arrivalDateTime: Date,
    val shape: List<ShapeData>,
    val currentlyAtStep: Int?,
    val steps: List<GuidanceWalkingStep>,
    val remainingDuration: Duration = totalDuration,
    val remainingDistance: Int = totalDistance,
    val isLastMultimodalStep: Boolean,
    val showRefreshJourneyMessage: Boolean = false,
) {
    /**
     * Set once in the constructor, and copy() recomputes it. It is null when currentlyAtStep is
     * null or out of range, e.g. index 3 with two steps gives null instead of throwing.
     */
    val currentStep: GuidanceWalkingStep? = currentlyAtStep?.let(steps::getOrNull)
}
