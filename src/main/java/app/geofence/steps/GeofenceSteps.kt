package app.geofence.steps

import app.core.util.distanceMeters
import app.core.util.subListSafe
import app.guidance2.GuidanceWalkingParameters
import app.guidance2.GuidanceWalkingStep
import app.guidance2.LineDirection
import app.transport.Walk
import com.calberio.emy.core.model.geo.LatLng

/**
 * Apply configuration parameters to computed geofence radius.
 *
 * @param parameters The configuration parameters.
 */
fun List<GuidanceWalkingStep>.applyParameters(parameters: GuidanceWalkingParameters) =
    forEachIndexed { index, step ->
        step.updateStepHeight(this, index, parameters)
    }

/**
 * Calculate the geofencing radius accordingly to the current mode and neighbors distances.
 * The [parameters] tune the calculations and enforce boundaries.
 *
 * @param stepList The steps list.
 * @param indexOfTarget The index of the step in the list.
 * @param parameters The configuration parameters.
 */
fun GuidanceWalkingStep.updateStepHeight(
    stepList: List<GuidanceWalkingStep>,
    indexOfTarget: Int,
    parameters: GuidanceWalkingParameters
) {
    // The min and max radius come from the step's mode and bound every result below.
    val (min, max) = resolveFactors(this, parameters)

    // Return early in case we are at the destination, no need to know neighbours there.
    if (direction == LineDirection.GET_OFF) {
        // A GET_OFF step always gets the largest radius allowed for its mode.
        geofencingRadius = max
        return
    }

    // Only steps within three positions on either side of the target are compared.
    val nearbySteps = stepList.subListSafe(indexOfTarget - 3, indexOfTarget + 4)
    // With no other step in the window, the radius falls back to min.
    val calculatedFactor = nearestDistance(nearbySteps)?.toFloat() ?: min
    // For example, with a range of 20..50, a nearest distance of 12 gives 20 and a distance of 80
    // gives 50.
    geofencingRadius = calculatedFactor.coerceIn(min, max)
}

/**
 * Find the nearest distance of this step to any other points in the provided [stepList].
 *
 * @param stepList A list of steps to consider.
 */
fun GuidanceWalkingStep.nearestDistance(stepList: List<GuidanceWalkingStep>): Double? {
    var nearest: Double? = null
    stepList
        .forEach { nearby ->
            if (nearby != this) {
                // The step itself, and any step equal to it, is excluded by the `!=` check above.
                val potentialNearest = distanceMeters(
                    LatLng(position.latitude, position.longitude),
                    LatLng(nearby.position.latitude, nearby.position.longitude)
                )
                runCatching {
                    val current = nearest
                    if (current == null || current > potentialNearest) {
                        nearest = potentialNearest
                    }
                }
            }
        }
    return nearest
}

/**
 * Resolve the radius range to apply to the detected distance of [step]
 * depending on its mode.
 *
 * @param step The step to resolve the range for.
 * @param parameters The configuration parameters.
 */
fun resolveFactors(
    step: GuidanceWalkingStep,
    parameters: GuidanceWalkingParameters
): Pair<Float, Float> = when (step.mode) {
    // A step with no mode is sized like a walking step.
    null, is Walk -> parameters.walkingRadiusRange
    else -> parameters.vehicleRadiusRange
}
