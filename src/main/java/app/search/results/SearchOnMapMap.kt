/*
 * Draws a full-size map with a pin fixed at its centre, and hands the map's centre point to the
 * caller each time a camera movement ends. The caller decides what that point means. Through
 * hasSelectedPlace it enables the confirm button. Through lastLocation it recentres the camera.
 * The locate and confirm buttons only forward their clicks.
 */
package app.search.results

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources4.DrawableIds
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.rememberCameraPositionState
import com.`is`.android.R

/**
 * The map of the "search on map" screen: the point under the centre pin is picked each time the
 * user stops moving the map, the button confirms the picked place once one is found, and the
 * locate button asks for the user's position. The map starts at [lastLocation] when it is known.
 */
@Composable
fun SearchOnMapMap(
    hasSelectedPlace: Boolean,
    lastLocation: LatLng?,
    onPositionPicked: (LatLng) -> Unit,
    modifier: Modifier = Modifier,
    onPlaceConfirmed: () -> Unit,
    onLocateClick: () -> Unit,
) {
    // Remembered across recompositions, so the camera keeps where the user left it. Until a
    // lastLocation arrives, it starts at the library's default position.
    val cameraPositionState = rememberCameraPositionState()
    // Keyed on lastLocation, so this runs again only when the value changes. Each new non-null
    // location jumps the camera there at zoom 16, and null leaves the camera where it is.
    LaunchedEffect(lastLocation) {
        lastLocation?.let { cameraPositionState.position = CameraPosition.fromLatLngZoom(it, 16f) }
    }
    // Keyed on isMoving, so this runs when a movement starts and again when it stops, and acts
    // only on the stop. The reason check skips the first composition. There isMoving is already
    // false before any move, and without the check the default position would be reported at
    // startup.
    LaunchedEffect(cameraPositionState.isMoving) {
        if (!cameraPositionState.isMoving && cameraPositionState.cameraMoveStartedReason != CameraMoveStartedReason.NO_MOVEMENT_YET) {
            // The camera target is the map centre, which is where the pin is drawn.
            onPositionPicked(cameraPositionState.position.target)
        }
    }
    // Box stacks its children in order, so the map lies underneath and the pin and both buttons
    // draw over it.
    Box(modifier = modifier) {
        GoogleMap(modifier = Modifier.fillMaxSize(), cameraPositionState = cameraPositionState)
        Icon(
            painter = painterResource(DrawableIds.customPositionPin),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
        )
        SmallFloatingActionButton(
            onClick = onLocateClick,
            modifier = Modifier.align(Alignment.TopEnd).padding(16.dp),
        ) {
            Icon(painter = painterResource(DrawableIds.locationIcon), contentDescription = null)
        }
        // Stays disabled until the caller reports a found place. Padding comes after fillMaxWidth,
        // so the button keeps a 16dp margin inside the full width.
        Button(
            onClick = onPlaceConfirmed,
            enabled = hasSelectedPlace,
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(16.dp),
        ) {
            Text(stringResource(R.string.search_on_map_button))
        }
    }
}
