/*
 * Draws walking-guidance overlays onto an existing GoogleMap from Compose and keeps them in step
 * with GuidanceUiState, drawing only when the state is Data. MapData adds the departure, arrival
 * and via markers once, and rebuilds the route polylines whenever the resolved shapes change. It
 * removes the previous polylines before drawing new ones. ManageGeofencingZone owns one circle and
 * one dot marker per step. It removes them when hidden or when it leaves composition, redraws them
 * when the steps change, and recolors the circles as currentlyAtStep advances.
 */
package guidance.walking.components

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import core.model.shape.GeoShape
import design.compose.toColor
import design.dimens.Dimens
import design.tokens.ColorTokens
import design.tokens.LocalThemeColors
import guidance.R
import app.guidance2.GuidanceOptions
import app.guidance.GuidanceUiState
import guidance.walking.utils.createCircleBitmap
import maps.color.resolveColor
import maps.geo.toGoogleLatLng
import maps.units.dpToPx

@Composable
fun MapData(
    state: GuidanceUiState,
    googleMap: GoogleMap,
    options: GuidanceOptions,
    geofencingZoneVisible: Boolean = false,
    showGeofencingZone: Boolean = false,
) {
    val context = LocalContext.current
    val theme = LocalThemeColors.current

    // Remembered so each drawable is turned into a bitmap once per composition rather than on
    // every recomposition; the result is null if the drawable cannot be loaded.
    val departureIconBitmap = remember {
        ContextCompat.getDrawable(context, R.drawable.ic_guidance_departure)?.toBitmap()
    }

    val arrivalIconBitmap = remember {
        ContextCompat.getDrawable(context, R.drawable.ic_guidance_arrival)?.toBitmap()
    }

    val zoneColor = ColorTokens.primary.toColor()

    // The markers added below are not kept anywhere, so this flag is what stops repeated state
    // updates from stacking duplicate markers on the map.
    var markersAndOverlaysDrawn by remember { mutableStateOf(false) }

    // Setting the flag to true restarts this effect once more, but the check then fails and
    // nothing is added. Markers are drawn only for the first Data state seen while this composable
    // stays composed.
    LaunchedEffect(state, options.showDepartureMarker, markersAndOverlaysDrawn) {
        if (state is GuidanceUiState.Data && !markersAndOverlaysDrawn) {
            // Draw departure marker if needed
            if (options.showDepartureMarker) {
                googleMap.addMarker(
                    MarkerOptions()
                        .position(state.guidanceData.from.toGoogleLatLng())
                        .zIndex(2.0f)
                        .icon(BitmapDescriptorFactory.fromBitmap(departureIconBitmap!!))
                )
            }

            // The arrival marker is added for every Data state, whatever the options say. The via
            // marker below is added only when one is present.
            googleMap.addMarker(
                MarkerOptions()
                    .position(state.guidanceData.to.toGoogleLatLng())
                    .zIndex(2.0f)
                    .icon(BitmapDescriptorFactory.fromBitmap(arrivalIconBitmap!!))
            )

            state.guidanceData.viaMarker?.let {
                googleMap.addMarker(
                    MarkerOptions()
                        .position(it.position.toGoogleLatLng())
                        .zIndex(2.0f)
                        .icon(BitmapDescriptorFactory.fromBitmap(it.icon))
                )
            }

            markersAndOverlaysDrawn = true
        }
    }

    // For any state other than Data this is null, so shapes becomes null and the polyline effect
    // clears the map without drawing.
    val rawShapes = remember(state) { (state as? GuidanceUiState.Data)?.guidanceData?.shape }
    // Colors are resolved against the theme here, and the result is keyed only on rawShapes. A
    // theme change alone does not re-resolve colors until the shapes change.
    val shapes = remember(rawShapes) {
        rawShapes?.map { shape ->
            val resolvedColor = shape.color.resolveColor(theme)
            val resolvedBorderColor = shape.border?.color?.resolveColor(theme)
            ResolvedShape(shape, resolvedColor, resolvedBorderColor)
        }
    }

    var polylineList by remember { mutableStateOf<List<Polyline>>(emptyList()) }

    // Earlier polylines are removed first so that a redraw replaces the route instead of layering
    // a second copy over it.
    LaunchedEffect(shapes) {
        polylineList.forEach { it.remove() }

        val newList = (shapes ?: emptyList()).flatMap { shapeData ->
            val result = mutableListOf<Polyline>()

            // The border is a separate, wider polyline at zIndex 10, drawn under the main line at
            // zIndex 20. It shows only where border.width exceeds the shape width, and it falls
            // back to white when no border color was resolved.
            shapeData.shapeData.border?.let { border ->
                val borderOptions = PolylineOptions()
                    .addAll(shapeData.shapeData.shape.points.map { it.toGoogleLatLng() })
                    .width(border.width)
                    .zIndex(10f)
                    .jointType(2)

                result.add(
                    googleMap.addPolyline(
                        borderOptions.color((shapeData.borderColor ?: Color.White).toArgb())
                    )!!
                )
            }

            // Both polylines use jointType 2, the Maps SDK round-joint constant, so corners match
            // the round caps of the main line.
            val options = PolylineOptions()
                .addAll(shapeData.shapeData.shape.points.map { it.toGoogleLatLng() })

            // Dot gives dots separated by 10-pixel gaps, and Dash gives 30-pixel dashes with
            // 15-pixel gaps. Any other style gives a null pattern, which the Maps SDK draws as a
            // solid line.
            val styledOptions = options.pattern(
                when (shapeData.shapeData.shape.borderStyle) {
                    GeoShape.BorderStyle.Dot -> listOf(Dot(), Gap(10f))
                    GeoShape.BorderStyle.Dash -> listOf(Dash(30f), Gap(15f))
                    else -> null
                }
            )

            result.add(
                googleMap.addPolyline(
                    styledOptions
                        .width(shapeData.shapeData.shape.width)
                        .zIndex(20f)
                        .startCap(RoundCap())
                        .endCap(RoundCap())
                        .jointType(2)
                        .color(shapeData.color.toArgb())
                )!!
            )

            result
        }

        // Storing the new polylines lets the next run of this effect remove exactly what it drew.
        polylineList = newList
    }

    // showGeofencingZone decides whether the zone is composed at all, and leaving composition
    // removes its overlays. geofencingZoneVisible only toggles drawing while it stays composed.
    if (showGeofencingZone) {
        ManageGeofencingZone(
            context = context,
            googleMap = googleMap,
            zoneColor = zoneColor,
            uiState = state,
            showGeofencingZone = geofencingZoneVisible
        )
    }

}

/**
 * Keeps one translucent circle and one dot marker per guidance step on the map, and removes them
 * when hidden or disposed.
 */
@Composable
fun ManageGeofencingZone(
    context: Context,
    googleMap: GoogleMap,
    zoneColor: Color,
    uiState: GuidanceUiState,
    showGeofencingZone: Boolean = false,
) {
    if (uiState is GuidanceUiState.Data) {
        var circles by remember { mutableStateOf<List<Circle>>(emptyList()) }
        var markers by remember { mutableStateOf<List<Marker>>(emptyList()) }

        // Circles and markers are removed when this zone leaves composition.
        DisposableEffect(Unit) {
            // The delegated lists are read when disposal runs, so whatever overlays were last
            // stored get removed.
            onDispose {
                circles.forEach { it.remove() }
                markers.forEach { it.remove() }
            }
        }

        // Hiding removes the overlays and empties both lists, so the recolor effect below returns
        // early and the next show draws fresh overlays.
        LaunchedEffect(showGeofencingZone) {
            if (showGeofencingZone.not()) {
                circles.forEach { it.remove() }
                markers.forEach { it.remove() }
                circles = emptyList()
                markers = emptyList()
            }
        }

        // Runs again when visibility or the step list changes, and removes the old overlays before
        // adding one circle and marker per step.
        LaunchedEffect(showGeofencingZone, uiState.guidanceData.steps) {
            if (showGeofencingZone.not()) return@LaunchedEffect

            circles.forEach { it.remove() }
            markers.forEach { it.remove() }

            val newCircles = mutableListOf<Circle>()
            val newMarkers = mutableListOf<Marker>()
            val currentlyAtStep = uiState.guidanceData.currentlyAtStep
            val geofencingSteps = uiState.guidanceData.steps

            // Steps up to and including the current one use Color.Gray. A null current step counts
            // as 0, so the first step always looks reached. For example, currentlyAtStep = 2
            // colors indices 0, 1 and 2.
            geofencingSteps.forEachIndexed { index, step ->
                val circleColor = if (index <= (currentlyAtStep ?: 0)) Color.Gray else zoneColor
                val circleStrokeColor = if (index <= (currentlyAtStep ?: 0)) Color.Gray else zoneColor

                newCircles.add(
                    googleMap.addCircle(
                        CircleOptions().center(step.position.toGoogleLatLng())
                            .radius(step.geofencingRadius!!.toDouble())
                            .fillColor(circleColor.copy(alpha = 0.2f).toArgb())
                            .strokeColor(circleStrokeColor.toArgb())
                    )!!
                )

                // The dot's sizes are given in dp and converted to pixels with the device's
                // resources. A marker the map fails to return is left out of the list.
                googleMap.addMarker(
                    MarkerOptions()
                        .position(step.position.toGoogleLatLng())
                        .zIndex(2.0f)
                        .icon(
                            BitmapDescriptorFactory.fromBitmap(
                                createCircleBitmap(
                                    circleStrokeColor.toArgb(),
                                    (Dimens.dp(3).dpToPx(context.resources)),
                                    (Dimens.dp(14).dpToPx(context.resources)),
                                )
                            )
                        )
                )?.let { newMarkers.add(it) }
            }

            circles = newCircles
            markers = newMarkers
        }

        // Keyed only on the current step, so only the circles' colors change. Markers keep the
        // color they had when built. For example, moving from step 1 to step 3 turns circles 2 and
        // 3 gray.
        LaunchedEffect(uiState.guidanceData.currentlyAtStep) {
            if (showGeofencingZone.not() || circles.isEmpty()) return@LaunchedEffect

            // As in the build effect, a null step counts as 0, so the first circle is always gray.
            val currentStep = uiState.guidanceData.currentlyAtStep ?: 0

            circles.forEachIndexed { index, circle ->
                val circleColor = if (index <= currentStep) Color.Gray else zoneColor
                val circleStrokeColor = if (index <= currentStep) Color.Gray else zoneColor

                circle.fillColor = circleColor.copy(alpha = 0.2f).toArgb()
                circle.strokeColor = circleStrokeColor.toArgb()
            }
        }
    }
}
