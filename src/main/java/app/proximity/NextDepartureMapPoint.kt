/*
 * Data for drawing one next-departure map marker: its position, optional icon, anchor, draw order
 * and transport modes.
 */
package app.proximity

import app.line3.TransportMode
import com.google.android.gms.maps.model.LatLng
import androidx.compose.ui.geometry.Offset
import maps.BitmapDescriptor

data class NextDepartureMapPoint(
    val id: String,
    val latLng: LatLng,
    val bitmap: BitmapDescriptor?,
    val anchor: Offset,
    val modes: List<TransportMode>,
    val zIndex: Float,
)
