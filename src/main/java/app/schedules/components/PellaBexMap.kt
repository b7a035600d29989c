/*
 * Draws a Google map with one marker per departure point and an optional user location marker. The
 * camera bounds come from the points, or from the network area when the list is empty, and are
 * cached until the points or the network change. A launched effect then moves the camera onto
 * those bounds with a medium spacing padding, running again whenever the bounds change.
 */
package app.schedules.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.isTraversalGroup
import app.design.theme.SpacingTokens as Spacing
import app.design.theme.toDp
import app.map.R
import app.map.UserLocationMarker
import app.nextdeparture.map.NextDepartureUserLocation
import app.proximity.NextDepartureMapPoint
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberUpdatedMarkerState
import com.calberio.model.core.data.network.AppNetwork
import kotlinx.collections.immutable.ImmutableList

@Composable
internal fun PellaBexMap(
  points: ImmutableList<NextDepartureMapPoint>,
  appNetwork: AppNetwork,
  userLocation: NextDepartureUserLocation?,
  modifier: Modifier = Modifier,
) {
  // Fit the camera on the points, or on the network area when there are none
  val cameraBounds: LatLngBounds =
    remember(points, appNetwork) {
      val bounds = appNetwork.bounds
      // LatLngBounds.builder().build() throws when nothing was included, so an empty list falls
      // back to the network corners. With a single point the bounds shrink to that point, and the
      // zoom is then limited by maxZoomPreference below.
      if (points.isNotEmpty()) {
        val boundsBuilder = LatLngBounds.builder()
        points.forEach { point -> boundsBuilder.include(point.latLng) }
        boundsBuilder.build()
      } else {
        val latLngBounds = LatLngBounds.builder()
        // The network bounds are copied corner by corner into Google LatLng values.
        latLngBounds.include(LatLng(bounds.southwest.latitude, bounds.southwest.longitude))
        latLngBounds.include(LatLng(bounds.northeast.latitude, bounds.northeast.longitude))
        latLngBounds.build()
      }
    }
  Box(modifier = modifier.fillMaxSize().background(Color.Transparent)) {
    val cameraPositionState = rememberCameraPositionState()
    val density = LocalDensity.current
    val mapPadding = Spacing.medium.toDp()
    LaunchedEffect(cameraBounds) {
      cameraPositionState.move(
        CameraUpdateFactory.newLatLngBounds(cameraBounds, with(density) { mapPadding.roundToPx() }),
      )
    }
    val mapModifier =
      Modifier
        .fillMaxWidth()
        .clearAndSetSemantics {
          hideFromAccessibility()
          isTraversalGroup = true
          disabled()
          contentDescription = ""
        }
    val uiSettings =
      MapUiSettings(
        compassEnabled = false,
        indoorLevelPickerEnabled = false,
        mapToolbarEnabled = false,
        myLocationButtonEnabled = false,
      )
    GoogleMap(
      modifier = mapModifier,
      mergeDescendants = true,
      cameraPositionState = cameraPositionState,
      properties =
        MapProperties(
          mapStyleOptions = MapStyleOptions.loadRawResourceStyle(LocalContext.current, R.raw.map_style),
          maxZoomPreference = 16f,
        ),
      uiSettings = uiSettings,
    ) {
      // Each point becomes one marker, and its own anchor and z-index decide placement and which
      // overlapping marker is drawn on top.
      points.forEach { point ->
        val icon: BitmapDescriptor? =
          remember(point.bitmap) {
            runCatching { point.bitmap?.bitmap?.let { BitmapDescriptorFactory.fromBitmap(it) } }.getOrNull()
          }
        Marker(
          state = rememberUpdatedMarkerState(position = point.latLng),
          anchor = point.anchor,
          icon = icon,
          zIndex = point.zIndex,
        )
      }
      // A null location draws no user marker. Otherwise its position and rotation are passed to
      // the shared marker.
      userLocation?.let { location ->
        UserLocationMarker(LatLng(location.position.latitude, location.position.longitude), location.rotation)
      }
    }
  }
}
