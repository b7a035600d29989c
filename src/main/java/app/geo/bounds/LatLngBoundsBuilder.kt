/*
 * Builds a rectangle around the added points by tracking the smallest and largest latitude and
 * longitude seen. These become the northeast and southwest corners, but only once at least two
 * points have been added.
 */
package app.geo.bounds

import com.calberio.emy.core.model.geo.LatLng
import com.calberio.emy.core.model.geo.LatLngBounds
import kotlin.math.max
import kotlin.math.min

class LatLngBoundsBuilder {

    var minLat = Double.MAX_VALUE

    /**
     * Starts at -MAX_VALUE, not Double.MIN_VALUE, which is positive, so the first point sets every
     * bound.
     */
    var maxLat = -Double.MAX_VALUE

    var minLng = Double.MAX_VALUE

    var maxLng = -Double.MAX_VALUE

    var pointCount = 0

    fun addPoint(lat: Double, lng: Double) {
        pointCount++
        minLat = min(minLat, lat)
        maxLat = max(maxLat, lat)
        minLng = min(minLng, lng)
        maxLng = max(maxLng, lng)
    }

    fun addPoints(vararg points: LatLng) {
        points.forEach { addPoint(it.latitude, it.longitude) }
    }

    /**
     * The count includes repeated points. For example, (1, 2) and (3, -1) give northeast (3, 2)
     * and southwest (1, -1), and two equal points also succeed.
     */
    fun build(): Result<LatLngBounds> = when (pointCount) {
        0 -> Result.failure(IllegalStateException("No points added in bounds"))

        1 -> Result.failure(IllegalStateException("Only a single point added in bounds. This does not create _bounds_"))

        else -> LatLngBounds(
            northeast = LatLng(latitude = maxLat, longitude = maxLng),
            southwest = LatLng(latitude = minLat, longitude = minLng)
        ).let { Result.success(it) }
    }
}
