/*
 * Wraps the SDK's visible region so the app reads it through its own interface; bounds() converts
 * the region's lat/lng bounds again on each call.
 */
package app.maps.google

import mapconversion.toLatLngBounds2
import maps.LatLngBounds2
import maps.VisibleRegion

/** The SDK's visible region as the app's. */
class VisibleRegionAdapter(
    private val region: com.google.android.gms.maps.model.VisibleRegion
) : VisibleRegion {
    override fun bounds(): LatLngBounds2 = region.latLngBounds.toLatLngBounds2()

    companion object {
        fun create(delegate: com.google.android.gms.maps.model.VisibleRegion): VisibleRegion {
            return VisibleRegionAdapter(delegate)
        }
    }
}
