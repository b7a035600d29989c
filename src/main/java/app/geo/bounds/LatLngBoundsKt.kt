/*
 * Runs the block on a fresh builder, then returns its build result, so an empty list yields a
 * failure.
 */
package app.geo.bounds

import com.calberio.emy.core.model.geo.LatLng
import com.calberio.emy.core.model.geo.LatLngBounds

fun latLngBounds(builder: LatLngBoundsBuilder.() -> Unit): Result<LatLngBounds> = LatLngBoundsBuilder()
    .apply(builder)
    .run { build() }

fun latLngBounds(coordinates: List<LatLng>): Result<LatLngBounds> {
    return latLngBounds { coordinates.forEach { addPoints(it) } }
}
