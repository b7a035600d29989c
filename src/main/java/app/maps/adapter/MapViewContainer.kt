/*
 * Owns one SDK MapView and exposes it through the app's MapContainer interface, forwarding each
 * lifecycle call unchanged. The host must drive these calls, starting with onCreate, before the
 * view renders.
 */
package app.maps.adapter

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import app.map.camera.MapContainer
import app.map.camera.MapDelegate
import com.google.android.gms.maps.MapView

class MapViewContainer(context: Context) : MapContainer {
    private val mapView = MapView(context)

    override fun get(): FrameLayout {
        return mapView
    }

    override fun onStart() {
        mapView.onStart()
    }

    override fun onStop() {
        mapView.onStop()
    }

    override fun onDestroy() {
        mapView.onDestroy()
    }

    override fun onPause() {
        mapView.onPause()
    }

    override fun onResume() {
        mapView.onResume()
    }

    override fun onCreate(bundle: Bundle) {
        mapView.onCreate(bundle)
    }

    override fun setId(value: Int) {
        mapView.id = value
    }

    /**
     * Each call requests the map again and hands the callback a fresh MapWrapper around it,
     * delivered asynchronously once the map is ready.
     */
    override fun loadMap(block: (MapDelegate) -> Unit) {
        mapView.getMapAsync {
            block(MapWrapper.create(it))
        }
    }
}
