/*
 * Hosts the SDK map in a support fragment. Once the map is ready, it hands it to the app's
 * MapCallbacks wrapped in a MapWrapper. Camera options are passed through newInstance, which
 * converts them to SDK map options and stores them in the fragment arguments.
 */
package app.maps.adapter

import android.os.Bundle
import app.map.camera.CameraOptions
import app.map.camera.MapCallbacks
import app.map.camera.OnMapReadyCallback
import app.maps.google.toGoogleMapOptions
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment

class MapFragment : SupportMapFragment(), OnMapReadyCallback {
    override fun onMapReady(map: MapCallbacks) {
        // The wrapping happens only after the SDK reports the map ready, so attachMap is called
        // asynchronously, not from inside onMapReady.
        getMapAsync {
            dispatchMapReady(map, it)
        }
    }

    companion object {
        fun newInstance(options: CameraOptions?): MapFragment {
            return MapFragment()
                .apply {
                    // With null options no arguments bundle is set, and the fragment keeps its
                    // defaults.
                    if (options != null) {
                        this.arguments = Bundle().apply {
                            this.putParcelable("MapOptions", options.toGoogleMapOptions())
                        }
                    }
                }
        }

        private fun dispatchMapReady(map: MapCallbacks, gMap: GoogleMap) {
            map.attachMap(MapWrapper.create(gMap))
        }
    }
}
