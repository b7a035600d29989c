/*
 * Shows a spinner while the trip's shape is loading and otherwise a styled Google map with the
 * user's position, the trip's walk and ride lines and obstacle markers. Two effects steer the
 * camera: a non-empty focus list animates to its bounds, and a shape or initialBounds change jumps
 * to initialBounds and then to the shape's points widened by a distance from scaleForPadding.
 * Removers for drawn items are remembered across runs so that each redraw first clears the
 * previous one, and the jump to initialBounds must come before the projection is read for scale.
 */
package roadmap.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapEffect
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import mapconversion.toGoogleLatLng as toLatLng
import maps.LatLng2 as Base2dSite
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.ui.Alignment
import app.maps.adapter.MapWrapper
import androidx.compose.foundation.layout.fillMaxWidth
import app.config3.DimenIds
import resources.RawIds
import app.trip.state.RoadmapUserLocation
import app.trip.state.ShapeState
import app.map.RoutePolylineRenderer
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.invisibleToUser
import app.map.UserLocationMarker as UserLocationRadar
import com.google.maps.android.SphericalUtil
import androidx.compose.ui.graphics.Color

@Composable
fun RoadMapMap(
    initialBounds: LatLngBounds?,
    cameraPositionState: CameraPositionState,
    roadmapUserLocation: RoadmapUserLocation?,
    shapeState: ShapeState,
    focusOnBounds: ImmutableList<LatLng>,
    bottomPadding: Int,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // Pixel padding from the dimension resource; it serves as the bounds inset for every camera
    // update, as the map's top padding and as the multiplier in scaleForPadding.
    val padding = with(density) { dimensionResource(DimenIds.mapPadding).roundToPx() }

    // Recomputed only when the focus list changes; an empty list or a failing build yields null,
    // and the effect below then does nothing.
    val focusBounds = remember(focusOnBounds) {
        if (focusOnBounds.isEmpty()) {
            null
        } else {
            LatLngBounds.builder()
                .apply {
                    focusOnBounds.forEach(::include)
                }
                .runCatching(LatLngBounds.Builder::build).getOrNull()
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Transparent)
            .clearAndSetSemantics {
                // Clearing semantics drops all descendant semantics, so accessibility services see
                // one hidden, disabled node instead of map content.
                invisibleToUser()
                disabled()
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // Keyed on the computed bounds, so a new focus list cancels a running animation and starts
        // another; null bounds leave the camera alone.
        LaunchedEffect(focusBounds) {
            focusBounds?.let { cameraPositionState.animate(CameraUpdateFactory.newLatLngBounds(it, padding)) }
        }

        // While loading, the map and its content leave composition, so the remembered removers are
        // created anew once the map returns.
        if (shapeState is ShapeState.Loading) {
            Box(
                modifier = Modifier
                    .fillMaxSize(0.5f)
                    .align(Alignment.TopCenter),
                contentAlignment = Alignment.TopStart,
            ) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        } else {
            GoogleMap(
                modifier = Modifier
                    .fillMaxWidth()
                    .clearAndSetSemantics {
                        disabled()
                        invisibleToUser()
                    },
                mergeDescendants = true,
                cameraPositionState = cameraPositionState,
                properties = MapProperties(
                    mapStyleOptions = MapStyleOptions.loadRawResourceStyle(LocalContext.current, RawIds.mapStyle),
                ),
                uiSettings = MapUiSettings(
                    compassEnabled = false,
                    indoorLevelPickerEnabled = false,
                    mapToolbarEnabled = false,
                    myLocationButtonEnabled = false,
                    zoomControlsEnabled = false,
                ),
            ) {
                // The user marker is drawn only when a location is known; its LatLng is rebuilt
                // only when the position changes, not when only the rotation does.
                roadmapUserLocation?.let { location ->
                    val position = remember(location.position) {
                        LatLng(location.position.latitude, location.position.longitude)
                    }
                    UserLocationRadar(
                        position = position,
                        rotation = location.rotation,
                    )
                }

                // Keyed on bottomPadding alone, so the map padding is reapplied only when that
                // value changes; the top always uses the resource padding.
                MapEffect(bottomPadding) { map ->
                    MapWrapper.create(map).setPadding(paddingTop = padding, paddingBottom = bottomPadding)
                }

                // Removers of the lines and markers the last run below drew.
                val drawnItems = remember { mutableListOf<() -> Unit>() }

                // Runs again when shapeState or initialBounds changes, first removing what the last
                // run drew. The camera first goes to
                // initialBounds once known, so a state without content or points still leaves it positioned.
                // The scale below is read from the projection after this move.
                MapEffect(shapeState, initialBounds) { map ->
                    drawnItems.forEach { it() }
                    drawnItems.clear()
                    val mapDelegate = MapWrapper.create(map)
                    initialBounds?.let { cameraPositionState.move(CameraUpdateFactory.newLatLngBounds(it, padding)) }

                    if (shapeState is ShapeState.Data) {
                        val shape = shapeState.shape

                        // The trip's shapes hold its walks and its rides on lines.
                        if (shape.isValid()) {
                            // Each renderer returns its created items, and a bound remove
                            // reference is stored for each so the next run can delete exactly
                            // these.
                            drawnItems += RoutePolylineRenderer.addWalkPolylines(mapDelegate, shape.walkPaths, context).map { it::remove }
                            drawnItems += RoutePolylineRenderer.addTransportPolylines(mapDelegate, shape.pathsPointsTC, context).map { it::remove }
                            drawnItems += RoutePolylineRenderer.addMarkers(mapDelegate, shape.walkObstacles, context).map { it::remove }
                        }

                        val fullPoints = shape.points
                        if (fullPoints.isNotEmpty()) {
                            val builder = LatLngBounds.builder()
                            // The builder starts with every shape point, so the final bounds
                            // always cover the whole shape before the corners are added.
                            fullPoints.forEach { builder.include(it.toLatLng()) }

                            // Example: a left edge of 2000 m, a top edge of 1000 m and padding 48
                            // give 2000 / 1000 * 48 = 96.0, used below as a distance in metres.
                            val scale = map.scaleForPadding(padding)

                            // Latitude and longitude are taken separately, so a corner can combine
                            // values from two different points; the first is the south-west
                            // extreme, the second the north-east.
                            val corners = listOf(
                                LatLng(fullPoints.minBy(Base2dSite::latitude).latitude, fullPoints.minBy(Base2dSite::longitude).longitude),
                                LatLng(fullPoints.maxBy(Base2dSite::latitude).latitude, fullPoints.maxBy(Base2dSite::longitude).longitude),
                            )

                            // Both corners are offset by the negated scale, at opposite headings
                            corners.mapIndexed { index, corner ->
                                if (index == 0) {
                                    // A negative distance moves the point opposite the heading, so
                                    // this corner shifts toward heading 135, south-east.
                                    SphericalUtil.computeOffset(corner, -scale, 315.0)
                                } else {
                                    // Likewise, the negative distance shifts this corner toward
                                    // heading 315, north-west.
                                    SphericalUtil.computeOffset(corner, -scale, 135.0)
                                }
                            }.forEach(builder::include)

                            // Any exception from building or moving is dropped, leaving the camera
                            // where initialBounds put it.
                            runCatching {
                                cameraPositionState.move(CameraUpdateFactory.newLatLngBounds(builder.build(), padding))
                            }
                        }
                    }
                }
            }
        }
    }
}

// Ratio of the visible region's left edge to its top edge, scaled by the padding
private fun com.google.android.gms.maps.GoogleMap.scaleForPadding(padding: Int): Double {
    // farLeft and nearLeft are the top-left and bottom-left corners of the visible region, so this
    // is the left edge in metres.
    val leftSpan = SphericalUtil.computeDistanceBetween(projection.visibleRegion.farLeft, projection.visibleRegion.nearLeft).toFloat()
    // farLeft to farRight is the top edge in metres.
    val topSpan = SphericalUtil.computeDistanceBetween(projection.visibleRegion.farLeft, projection.visibleRegion.farRight).toFloat()
    // If the top edge measures zero, the float division gives infinity or NaN rather than
    // throwing.
    return (leftSpan / topSpan * padding).toDouble()
}
