package app.map

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberUpdatedMarkerState
import com.`is`.android.R

/**
 * The user's position on a Compose map (the next departures' map): the location arrow, flat on
 * the map and turned by [rotation] degrees, centred on [position].
 */
@Composable
fun UserLocationMarker(position: LatLng, rotation: Float) {
    Marker(
        state = rememberUpdatedMarkerState(position = position),
        icon = runCatching { BitmapDescriptorFactory.fromResource(R.drawable.mylocation_arrow) }.getOrNull(),
        anchor = Offset(0.5f, 0.5f),
        flat = true,
        rotation = rotation,
    )
}
