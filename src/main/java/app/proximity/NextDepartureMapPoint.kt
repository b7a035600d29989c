package app.proximity

import app.line3.TransportMode
import com.google.android.gms.maps.model.LatLng

/**
 * Data for one map point; only the bitmap may be null.
 */
data class NextDepartureMapPoint(
    val id: String,
    val latLng: LatLng,
    val bitmap: hj0.a_2?,
    val anchor: r3.e_2,
    val modes: List<TransportMode>,
    val zIndex: Float,
)
