/*
 * Adapts the SDK Projection to the app's Projection interface. Only the visible region is exposed,
 * and it is wrapped through VisibleRegionAdapter on each request.
 */
package app.maps.adapter

import app.map.camera.Projection
import app.maps.google.VisibleRegionAdapter
import maps.VisibleRegion

class ProjectionWrapper(private val delegate: com.google.android.gms.maps.Projection) : Projection {
    override fun visibleRegion(): VisibleRegion {
        return VisibleRegionAdapter.create(delegate.visibleRegion)
    }

    companion object {
        fun create(delegate: com.google.android.gms.maps.Projection): Projection {
            return ProjectionWrapper(delegate)
        }
    }
}
