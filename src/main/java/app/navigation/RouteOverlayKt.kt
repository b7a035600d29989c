/*
 * Turns a list of trip result steps into map overlay data held by a TripShapes receiver.
 * buildRouteOverlay walks the steps and picks a builder per transport mode; each builder decodes
 * the step's encoded shapes into PathPoints lists and adds them to one path group (transit, walk,
 * transport, secondary, gate, via or labels). Stops and endpoints become marker options, and every
 * coordinate also goes into the shared points list. When the accessibility feature is on, stop
 * coordinates are moved onto the drawn lines, and extra connector paths link walk legs to
 * neighbouring transit legs. Marker bitmaps are made off-screen by inflating small layouts,
 * measuring them, laying them out and drawing them onto a Canvas.
 */
package app.navigation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import androidx.core.graphics.drawable.DrawableCompat
import app.config3.DimenIds
import app.config3.LayoutIds
import app.line3.Selector
import app.line3.TransportMode
import app.line3.TransportMode2
import app.map.MapItems
import app.map.MarkerIcons
import app.map.PolylineData
import app.map.dpToPx
import app.marker.MarkerStyles
import app.marker.createLayeredMarker
import app.marker.getModeBorderedDrawable
import app.resources4.ColorIds
import app.resources4.DrawableIds
import app.resources4.IconDimenIds
import app.resources6.AppResources
import app.resources6.BikeResIds
import app.ui.binding.IconRowBinding
import app.ui.binding.LinearImageBinding
import app.util.dipToPixels
import app.util.drawToBitmap
import app.util.drawableToBitmap
import app.util.getDimenPixelOffset
import app.util.getResourceId
import app.util.isFeatureEnabled
import app.util.parseColorOrDefault
import app.util.scaleKeepAspect
import app.util.toBitmapOrNull
import app.trip.steps.BikeParkStep
import app.trip.steps.BikeSharingStationStep
import app.trip.steps.FreeFloatingVehicleStep
import app.trip.steps.FreeFloatingVehicleStep2
import app.trip.steps.TalnoTorStationStep
import app.trip.steps.ParkingStep
import app.trip.steps.PublicTransportStep
import app.trip.steps.PublicTransportStep2
import app.trip.steps.TrafficStep
import app.trip.steps.WalkStep
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import com.calberio.instantbase.model.stop.Stop
import com.calberio.instantbase.model.trip.results.step.RouteStep
import com.calberio.instantbase.model.trip.results.step.TripResultStep
import latlng.toLatLng
import latlng.toMapLatLng
import logging.Logger2
import map.model.Via
import maps.BitmapDescriptor
import maps.BitmapDescriptorFactory
import maps.LatLng2
import maps.MarkerOptions
import geo.PathPoints
import section.SectionInfo
import kotlin.math.roundToInt

private const val DEFAULT_VIA_MARKER_ANCHOR = 1.0f
private const val DEFAULT_MARKER_Z_INDEX = 1.0f
/**
 * Start and end stop markers use this z-index, while addTransportStepMarkers sets 1.5 or 2.0,
 * which is above it.
 */
private const val STOP_MARKER_Z_INDEX = 1.0f
/**
 * Added in pixels to the line icon's intrinsic width and height to size the tinted shape layer in
 * createLayeredIconBitmap.
 */
private const val CIRCLE_MARKER_PADDING_DP = 2f
/**
 * Converted to pixels and passed to getColoredMarkerBitmap for the line end markers made in
 * addTransportStepMarkers.
 */
private const val LINE_ICON_SIZE_DP = 18f
/**
 * Fills the receiver only once. It returns early on an empty list or when isBuilt is already set,
 * and it sets isBuilt only after the step loop. An empty list therefore leaves the receiver
 * unbuilt, so a later call can still fill it.
 */
internal fun TripShapes.buildRouteOverlay(
    context: Context,
    steps: List<TripResultStep>,
    colorMarkers: Boolean,
    departureArrivalMarkers: Boolean,
    lineIcons: Map<String, Drawable> = emptyMap()
) {
    if (steps.isEmpty() || isBuilt) return
    // Pixel size for rasterizing each step's mode icon, rounded to the nearest integer, so 36.6 px
    // becomes 37.
    val markerSize = context.resources.getDimension(DimenIds.PinImageSize).roundToInt()

    steps.forEachIndexed { index, tripResultStep ->
        val transport = tripResultStep.transport
        // Kick-scooter station POI steps are handled before the mode switch. return@forEachIndexed
        // ends only this step's lambda, so the loop goes on with the next step.
        if (transport is Selector.PoiSelector &&
            transport.poi == TransportMode2.KICKSCOOTERSTATION &&
            tripResultStep is TalnoTorStationStep
        ) {
            return@forEachIndexed addTransferMarker(context, tripResultStep, transport)
        }
        // A step whose transport is neither this selector nor the kick-scooter POI case adds
        // nothing to the overlay.
        if (transport is Selector.ModeSelector) {
            // The mode icon is built once per step and shared by the marker branches. A null
            // drawable or any exception while drawing it yields a null descriptor, and each branch
            // then either skips its marker or falls back to another icon.
            val bitmap = runCatching {
                val drawable =
                    getModeBorderedDrawable(mode = transport.mode, context = context)
                drawable?.let {
                    BitmapDescriptorFactory
                        .fromBitmap(
                            it.drawableToBitmap(
                                width = markerSize,
                                height = markerSize
                            )
                        )
                }
            }.getOrNull()
            // Each listed mode goes to one builder. Modes in the final group add nothing.
            when (transport.mode) {
                TransportMode.BUS,
                TransportMode.RAPIDTRANSIT,
                TransportMode.METRO,
                TransportMode.FERRY,
                TransportMode.FUNICULAR,
                TransportMode.RAILSHUTTLE,
                TransportMode.TRAIN,
                TransportMode.LOCALTRAIN,
                TransportMode.REGIONALRAIL,
                TransportMode.TRAMWAY,
                TransportMode.COACH,
                TransportMode.AERIALLIFT -> {
                    // Line icons are looked up by line id. A step that is not a
                    // PublicTransportStep gives a null key, so no icon is found.
                    val tripResultTransportStepKey = (tripResultStep as? PublicTransportStep)?.line?.id
                    addTransitPath(
                        context, tripResultStep, colorMarkers,
                        lineIcons[tripResultTransportStepKey]
                    )
                }
                // The neighbouring steps are passed so the walk leg can connect to the end of the
                // previous transit leg and the start of the next one.
                TransportMode.WALK -> {
                    addWalkSegment(
                        context = context,
                        step = tripResultStep,
                        previousStep = steps.getOrNull(index - 1),
                        nextStep = steps.getOrNull(index + 1)
                    )
                }
                TransportMode.E_BIKE,
                TransportMode.PBIKE,
                TransportMode.BIKE,
                TransportMode.SCOOTER,
                TransportMode.TALNOTOR -> {
                    // These modes draw into transportPaths. A FreeFloatingVehicleStep2 also gets a
                    // start marker there.
                    addTransportPath(context, tripResultStep, bitmap)
                }
                TransportMode.CAR,
                TransportMode.CARRENTAL,
                TransportMode.VTC,
                TransportMode.PRIVATETAXI -> {
                    // Car-like modes draw into secondaryPaths, split into traffic sections when
                    // section shapes exist.
                    addCarPath(tripResultStep)
                }
                // The station marker is added only when both the station and the mode descriptor
                // are present.
                TransportMode.BIKESHARINGSTATION -> addBikeSharingMarker(context, tripResultStep, descriptor = bitmap)
                TransportMode.RSP,
                TransportMode.PARKANDRIDE -> {
                    addDescriptorMarker(tripResultStep, bitmap)
                }
                TransportMode.AIRPARK,
                TransportMode.PARK -> {
                    addParkMarker(context, tripResultStep, bitmap)
                }
                TransportMode.RIDESHARING -> {
                    addRideSharingPath(tripResultStep)
                }
                TransportMode.GATE -> {
                    addGatePath(tripResultStep)
                }
                TransportMode.RIDESHARINGCHECKIN -> {
                    addCheckinMarker(tripResultStep, bitmap)
                }
                TransportMode.RIDESHARINGCHECKOUT -> {
                    addCheckoutMarker(tripResultStep, bitmap)
                }
                TransportMode.FREEFLOATINGVEHICLEINFORMATION -> {
                    addFreeFloatingMarker(context, tripResultStep, bitmap)
                }
                // TOD steps are drawn as coloured label polylines. Without shapes they fall back
                // to a straight line between their stops.
                TransportMode.TOD -> addLabels(context, tripResultStep)
                TransportMode.BIKEPARK -> {
                    // The cast assumes every BIKEPARK step is a BikeParkStep. Any other step type
                    // throws ClassCastException here.
                    addBikeParkMarkers(context, tripResultStep as BikeParkStep)
                }
                TransportMode.SHUTTLE,
                TransportMode.DRIVE,
                TransportMode.CARSHARINGSTATION,
                TransportMode.CARSHARING,
                TransportMode.FLIGHT,
                TransportMode.CHECK,
                TransportMode.AIRSECURITY,
                TransportMode.AIRRESUME,
                TransportMode.RIDESHARINGAD,
                TransportMode.TRAIN_RAPIDTRANSIT,
                TransportMode.AIRPORT,
                TransportMode.SECUREBIKEPARK,
                TransportMode.CARCHECKIN,
                TransportMode.CARSTREETPARK,
                TransportMode.GE_CARTRAFFIC,
                TransportMode.FREEFLOATINGVEHICLECHECKIN,
                TransportMode.FREEFLOATINGVEHICLECHECKOUT,
                TransportMode.FREEFLOATINGSCOOTER,
                TransportMode.FREEFLOATINGKICKSCOOTER,
                TransportMode.FREEFLOATINGCAR,
                TransportMode.CARRENTALCHECKIN,
                TransportMode.FEEDERPUBLICTRANSPORT,
                TransportMode.RIDESHARINGSTATION,
                TransportMode.WAITING,
                TransportMode.VIASTEP,
                TransportMode.POINTOFSALE -> {}
            }
        }
    }
    isBuilt = true

    if (departureArrivalMarkers) {
        // The departure point is the first coordinate of the first step that has shapes, and the
        // arrival point is the last coordinate of the last such step. addStopMarkers applies them
        // only when accessibility is on.
        val firstStopMarker = steps.firstOrNull {
            it.shapes?.isNotEmpty() == true
        }?.let {
            getStepPoints(it, it.shapes)
        }?.firstOrNull()?.firstOrNull()?.toLatLng()
        val lastStopMarker = steps.lastOrNull {
            it.shapes?.isNotEmpty() == true
        }?.let {
            getStepPoints(it, it.shapes)
        }?.lastOrNull()?.lastOrNull()?.toLatLng()
        // The from stop comes from the first step's effectiveFrom and the to stop from the last
        // step's toStop, whatever their modes.
        addStopMarkers(
            context,
            fromStop = steps.firstOrNull()?.effectiveFrom,
            toStop = steps.lastOrNull()?.toStop,
            overrideFrom = firstStopMarker,
            overrideTo = lastStopMarker
        )
    }
}
/**
 * Adds a transit leg's decoded path to points. For a PublicTransportStep it also adds end markers,
 * intermediate stop markers and a per-line path entry; a PublicTransportStep2 is drawn as a label
 * instead.
 */
private fun TripShapes.addTransitPath(
    context: Context,
    step: TripResultStep,
    colorMarkers: Boolean,
    lineIcon: Drawable?
) {
    val pathPoints = getStepPoints(step, step.shapes)
    points.addAll(pathPoints.flatten())
    if (step is PublicTransportStep) {
        // The ends of the decoded path, used to pull the first and last stop onto the line when
        // accessibility is on.
        val fromLatLng = pathPoints.firstOrNull()?.firstOrNull()?.toLatLng()
        val toLatLng = pathPoints.lastOrNull()?.lastOrNull()?.toLatLng()
        // The step's rank is passed as the colour int for both end markers.
        addTransportStepMarkers(
            context = context,
            step = step,
            color = step.rank,
            lineIcon = lineIcon,
            overrideFrom = fromLatLng,
            overrideTo = toLatLng
        )
        addTransitStops(context, step, colorMarkers, pathPoints)
        // The key joins line id and colour with "##": id "L1" and colour "FF0000" give
        // "L1##FF0000". Legs on the same line with the same colour share one entry.
        val lineId = listOf(step.line.id, step.line.color).joinToString("##")
        if (pathsPointsTC.containsKey(lineId)) {
            // A second leg on an already seen line appends its lists after the earlier ones
            // instead of replacing them.
            pathsPointsTC[lineId] = pathsPointsTC[lineId].orEmpty() + pathPoints
        } else {
            pathsPointsTC[lineId] = pathPoints
        }
    } else if (step is PublicTransportStep2) {
        addLabels(
            context,
            step
        )
    }
}
/**
 * Decodes the step's shapes, or a straight two-stop polyline when it has none, and records each
 * decoded list as a PolylineData with one colour in labels.
 */
private fun TripShapes.addLabels(
    context: Context,
    step: TripResultStep
) {
    val stepShapes = step.shapes
    val polylines = getStepPoints(
        step,
        if (stepShapes == null || stepShapes.isEmpty()) buildEncodedPolyline(step) else stepShapes
    )
    points.addAll(polylines.flatten())
    // The line colour string of a PublicTransportStep2 goes to parseColorOrDefault with
    // defaultColor as the fallback. Other step types pass null.
    val color = (step as? PublicTransportStep2)?.line?.color.parseColorOrDefault(
        ContextCompat.getColor(context, ColorIds.defaultColor)
    )
    labels.addAll(polylines.map {
        PolylineData(color, it)
    })
}
/**
 * Draws a car-like leg into secondaryPaths. A TrafficStep with at least one section shape is drawn
 * section by section; otherwise the step's own shapes are used.
 */
private fun TripShapes.addCarPath(step: TripResultStep) {
    val trafficStep = step as? TrafficStep
    val carSectionInfos = trafficStep?.sectionInfos
    val carSectionShapes = carSectionInfos.orEmpty().mapNotNull { it.shape }
    val pathPoints = if (trafficStep != null && carSectionShapes.isNotEmpty()) {
        // This assignment replaces extendedPathSectionInfos with this step's section list.
        extendedPathSectionInfos = carSectionInfos.orEmpty()
        sectionPaths.putAll(groupSectionsByShape(trafficStep))
        // The path is rebuilt in sectionInfos order from sectionPaths. Infos with no map entry are
        // dropped by mapNotNull.
        extendedPathSectionInfos
            .mapNotNull { info -> sectionPaths[info] }
            .flatten()
            .toMutableList()
    } else {
        getStepPoints(step, step.shapes)
    }
    secondaryPaths.addAll(pathPoints)
    points.addAll(pathPoints.flatten())
}

/**
 * Maps each section info to the lists decoded from its single shape. LinkedHashMap keeps the order
 * of sectionInfos, an equal info overwrites an earlier entry, and null sectionInfos give an empty
 * map.
 */
private fun groupSectionsByShape(step: RouteStep): LinkedHashMap<SectionInfo, List<PathPoints>> {
    val map = LinkedHashMap<SectionInfo, List<PathPoints>>()
    step.sectionInfos?.forEach { info ->
        map[info] = getStepPoints(step, arrayOf(info.shape))
    }
    return map
}

/**
 * Gate legs are kept in their own gatePaths group and also add their coordinates to points.
 */
private fun TripShapes.addGatePath(step: TripResultStep) {
    val pathPoints = getStepPoints(step, step.shapes)
    points.addAll(pathPoints.flatten())
    gatePaths.addAll(pathPoints)
}

/**
 * Adds a marker at the step's effective start, but only when a descriptor was built. A null
 * descriptor adds nothing.
 */
private fun TripShapes.addDescriptorMarker(
    step: TripResultStep,
    descriptor: BitmapDescriptor?
) {
    descriptor?.let {
        markers.add(
            MapItems.createStopMarker(
                stop = step.effectiveFrom,
                icon = it
            )
        )
    }
}
/**
 * Builds a layered POI icon for the kick-scooter station. The marker is added even when the icon
 * could not be made, in which case icon is null.
 */
private fun TripShapes.addTransferMarker(
    context: Context,
    step: TalnoTorStationStep,
    transport: Selector.PoiSelector
) {
    val image =
        createLayeredMarker(poi = transport.poi, context = context).toBitmapOrNull()
    val icon = image?.let {
        BitmapDescriptorFactory.fromBitmap(it)
    }
    markers.add(
        MapItems.createTripMarker(
            context,
            item = step.talnoTorStation,
            icon = icon
        )
    )
}
/**
 * A park's own icon is used only when getIcon returns one and the park is available now. Otherwise
 * the shared mode descriptor is used, and the marker is added even if both are null.
 */
private fun TripShapes.addParkMarker(
    context: Context,
    step: TripResultStep,
    descriptor: BitmapDescriptor?
) {
    val icon = (step as? ParkingStep)?.park
        ?.let { park ->
            park.getIcon(context)?.takeIf { _ ->
                park.isAvailableNow
            }
        }
        ?.let { image ->
            BitmapDescriptorFactory.fromBitmap(image)
        }
        ?: descriptor
    markers.add(
        MapItems.createStopMarker(
            stop = step.effectiveFrom,
            icon = icon
        )
    )
}
/**
 * Ride-sharing legs share secondaryPaths with car legs.
 */
private fun TripShapes.addRideSharingPath(step: TripResultStep) {
    val pathPoints = getStepPoints(step, step.shapes)
    points.addAll(pathPoints.flatten())
    secondaryPaths.addAll(pathPoints)
}
/**
 * Needs both a fromStop and a descriptor. The marker sits at effectiveFrom.
 */
private fun TripShapes.addCheckinMarker(
    step: TripResultStep,
    descriptor: BitmapDescriptor?
) {
    step.fromStop?.let {
        descriptor?.let {
            markers.add(
                MapItems.createStopMarker(
                    stop = step.effectiveFrom,
                    icon = it
                )
            )
        }
    }
}
/**
 * Needs both a toStop and a descriptor. The marker sits at effectiveTo, the end of the leg.
 */
private fun TripShapes.addCheckoutMarker(
    step: TripResultStep,
    descriptor: BitmapDescriptor?
) {
    step.toStop?.let {
        descriptor?.let {
            markers.add(
                MapItems.createStopMarker(
                    stop = step.effectiveTo,
                    icon = it
                )
            )
        }
    }
}
/**
 * Only BikeSharingStationStep steps with a station and a built descriptor get a place marker.
 */
private fun TripShapes.addBikeSharingMarker(
    context: Context,
    step: TripResultStep,
    descriptor: BitmapDescriptor?
) {
    (step as? BikeSharingStationStep)?.bikeSharingStation?.let { station ->
        descriptor?.let {
            markers.add(
                MapItems.createPlaceMarker(
                    context = context,
                    station = station,
                    icon = it
                )
            )
        }
    }
}
/**
 * Only a FreeFloatingVehicleStep with a fromStop gets a marker. The shared descriptor is
 * preferred, and the icon for the vehicle's modeKey is the fallback. The fallback is built even
 * when unused, and if both are null no marker is added.
 */
private fun TripShapes.addFreeFloatingMarker(
    context: Context,
    step: TripResultStep,
    descriptor: BitmapDescriptor?
) {
    if (step.fromStop != null && step is FreeFloatingVehicleStep) {
        val modeDescriptor = TransportMode.fromKey(step.vehicle.modeKey)?.let {
            getModeBorderedDrawable(mode = it, context = context)
                ?.drawableToBitmap()
                ?.let { image ->
                    BitmapDescriptorFactory.fromBitmap(image)
                }
        }
        (descriptor ?: modeDescriptor)?.let {
            markers.add(
                MapItems.createStopMarker(
                    stop = step.effectiveFrom,
                    icon = it
                )
            )
        }
    }
}
/**
 * Adds a bike or scooter leg to transportPaths.
 */
private fun TripShapes.addTransportPath(
    context: Context,
    step: TripResultStep,
    descriptor: BitmapDescriptor?
) {
    var pathPoints = getStepPoints(step, step.shapes)
    if (step is RouteStep) {
        // A RouteStep with non-null sectionInfos replaces its decoded shapes with per-section
        // paths in sectionInfos order. Those infos are appended to extendedPathSectionInfos.
        step.sectionInfos?.let { sectionInfos ->
            extendedPathSectionInfos.addAll(sectionInfos)
            sectionPaths.putAll(groupSectionsByShape(step))
            pathPoints = sectionInfos
                .mapNotNull { info -> sectionPaths[info] }
                .flatten()
                .toMutableList()
        }
    } else if (step is FreeFloatingVehicleStep2) {
        // The !! throws if no bordered drawable exists for the mode. It is only reached when the
        // shared descriptor is null.
        val freeFloatingIcon = descriptor ?: BitmapDescriptorFactory.fromBitmap(
            getModeBorderedDrawable(
                mode = step.mode,
                context = context
            )!!.drawableToBitmap()
        )
        markers.add(
            MapItems.createStopMarker(
                stop = step.effectiveFrom,
                icon = freeFloatingIcon
            )
        )
    }
    transportPaths.addAll(pathPoints)
    points.addAll(pathPoints.flatten())
}
/**
 * Adds up to two markers, one for a bike park and one for a secure bike park. Each icon is scaled
 * to the pin size while keeping its aspect ratio.
 */
private fun TripShapes.addBikeParkMarkers(context: Context, step: BikeParkStep) {
    val markerSize = context.resources.getDimension(DimenIds.PinImageSize).roundToInt()
    step.bikePark?.bikePark?.let {
        val drawable =
            getModeBorderedDrawable(TransportMode.BIKEPARK, context)!!
                .drawableToBitmap()
                .scaleKeepAspect(markerSize)
                .run {
                    BitmapDescriptorFactory.fromBitmap(this)
                }

        markers.add(
            MapItems.createMarkerItem(
                it.location,
                title = it.name,
                icon = drawable
            )
        )
    }
    step.secureBikePark?.secureBikePark?.let {
        val drawable =
            getModeBorderedDrawable(TransportMode.SECUREBIKEPARK, context)!!
                .drawableToBitmap()
                .scaleKeepAspect(markerSize)
                .run {
                    BitmapDescriptorFactory.fromBitmap(this)
                }
        markers.add(
            MapItems.createMarkerItem(
                it.location,
                title = it.name,
                icon = drawable
            )
        )
    }
}
/**
 * Adds the trip's start and end markers and puts both stop coordinates into points.
 */
private fun TripShapes.addStopMarkers(
    context: Context,
    fromStop: Stop?,
    toStop: Stop?,
    overrideFrom: LatLng?,
    overrideTo: LatLng?
) {
    // With accessibility on, the Stop objects themselves are changed to the drawn line ends.
    // Anything that later reads these stops sees the moved coordinates.
    if (context.isAccessibilityEnabled()) {
        overrideFrom?.let {
            fromStop?.setLat(it.latitude)
            fromStop?.setLon(it.longitude)
        }
        overrideTo?.let {
            toStop?.setLat(it.latitude)
            toStop?.setLon(it.longitude)
        }
    }
    val simpleMarkerSize =
        (context.resources.getDimension(DimenIds.PinImageSize)).roundToInt()
    markers.add(
        MapItems.createStopMarkerSized(
            context,
            fromStop,
            DrawableIds.startMarker,
            simpleMarkerSize
        ).setZIndex(STOP_MARKER_Z_INDEX)
    )
    // The end marker gets a centred anchor, while the start marker keeps the default anchor of
    // createStopMarkerSized.
    markers.add(
        MapItems.createStopMarkerSized(
            context,
            toStop,
            DrawableIds.endMarker,
            simpleMarkerSize
        ).setAnchor(0.5f, 0.5f).setZIndex(STOP_MARKER_Z_INDEX)
    )
    // These points use the stop coordinates after any accessibility move.
    fromStop?.let { points.add(LatLng(it.lat.toDouble(), it.lon.toDouble()).toMapLatLng()) }
    toStop?.let { points.add(LatLng(it.lat.toDouble(), it.lon.toDouble()).toMapLatLng()) }
}
/**
 * Adds a start and an end marker for a transit leg. Walk-mode steps are skipped.
 */
private fun TripShapes.addTransportStepMarkers(
    context: Context,
    step: TripResultStep,
    color: Int,
    lineIcon: Drawable?,
    overrideFrom: LatLng?,
    overrideTo: LatLng?
) {
    if ((step.transport as? Selector.ModeSelector)?.mode == TransportMode.WALK) {
        return
    }

    var bitmap: Bitmap? = null
    if (lineIcon != null) {
        // The layered line icon is built only when the caller found an icon for this line.
        bitmap = createLayeredIconBitmap(step, context, color, lineIcon)
    }
    val circleSizePx = LINE_ICON_SIZE_DP.dpToPx(context).toInt()
    val circleBitmap = MapItems.getColoredMarkerBitmap(context.resources, color, circleSizePx)
    // The start marker shows the line icon when there is one, otherwise the plain coloured circle.
    // The end marker always shows the circle.
    val firstDescriptor = bitmap?.let {
        BitmapDescriptorFactory.fromBitmap(it)
    } ?: BitmapDescriptorFactory.fromBitmap(circleBitmap)
    val lastDescriptor = BitmapDescriptorFactory.fromBitmap(circleBitmap)

    val firstStopOnLine = step.effectiveFrom
    val lastStopOnLine = step.effectiveTo
    // The same accessibility move as in addStopMarkers: the leg's stop objects are changed to the
    // ends of its decoded path.
    if (context.isAccessibilityEnabled()) {
        overrideFrom?.let {
            firstStopOnLine.setLat(it.latitude)
            firstStopOnLine.setLon(it.longitude)
        }
        overrideTo?.let {
            lastStopOnLine.setLat(it.latitude)
            lastStopOnLine.setLon(it.longitude)
        }
    }
    // A start marker with a line icon gets z-index 2.0 and one without gets 1.5, so an icon start
    // stays above circle end markers at 1.5.
    val firstZIndex = if (bitmap != null) 2.0f else 1.5f
    firstStopOnLine?.let {
        val marker = MapItems.createStopMarker(it, firstDescriptor)
        marker.setZIndex(firstZIndex)
        markers.add(marker)
    }
    val lastMarker = MapItems.createStopMarker(lastStopOnLine, lastDescriptor)
    lastMarker.setZIndex(1.5f)
    markers.add(lastMarker)
}
/**
 * Turns a step into PathPoints lists. Each shape string becomes one list, so 3 shapes give 3
 * lists. A PublicTransportStep without shapes gets one single-point list per stop in its steps,
 * and any other step gets an empty list.
 */
private fun getStepPoints(
    step: TripResultStep,
    routeProjection: Array<out String?>?
): MutableList<PathPoints> {
    return when {
        routeProjection != null && routeProjection.isNotEmpty() -> {
            val listPoints = ArrayList<PathPoints>(routeProjection.size)
            for (shape in routeProjection) {
                listPoints.add(
                    PathPoints().apply { addAll(MapItems.decodePolyline(shape)) }
                )
            }
            listPoints.toMutableList()
        }
        // With 4 stops this gives 4 one-point lists. Callers that take
        // firstOrNull()?.firstOrNull() then get the first stop's position.
        step is PublicTransportStep -> {
            step.steps.map {
                PathPoints().apply {
                    add(it.position.toMapLatLng())
                }
            }.toMutableList()
        }
        else -> {
            ArrayList()
        }
    }
}
/**
 * Encodes a two-point polyline from fromStop to toStop. If either stop is missing it returns an
 * array holding one null, not an empty array.
 */
private fun buildEncodedPolyline(step: TripResultStep): Array<String?> {
    val from = step.fromStop?.let {
        LatLng(it.lat.toDouble(), it.lon.toDouble())
    }
    val to = step.toStop?.let {
        LatLng(it.lat.toDouble(), it.lon.toDouble())
    }
    return if (from != null && to != null) {
        arrayOf(PolyUtil.encode(listOf(from, to)))
    } else {
        arrayOf(null)
    }
}
/**
 * Draws a line icon over a shape tinted in the line colour. The shape comes from the step mode's
 * marker shape, and the result is rendered to a bitmap through an inflated icon row.
 */
private fun createLayeredIconBitmap(
    step: TripResultStep,
    context: Context,
    color: Int,
    drawable: Drawable
): Bitmap {
    val lineIconWidth = drawable.intrinsicWidth
    val lineIconHeight = drawable.intrinsicHeight
    // Each outer dimension is the icon's intrinsic size plus the pixel value of
    // CIRCLE_MARKER_PADDING_DP.
    val outerWidth = context.dipToPixels(CIRCLE_MARKER_PADDING_DP) + lineIconWidth
    val outerHeight = context.dipToPixels(CIRCLE_MARKER_PADDING_DP) + lineIconHeight
    val shapeIconRes = MarkerStyles.getShapeIconRes(
        MarkerStyles.getModeShape(step.mode, context)
    )
    // The coloured shape is drawn at the outer size. mutate() keeps the tint from reaching other
    // drawables loaded from the same resource.
    val circleDrawable = shapeIconRes?.let {
        ContextCompat.getDrawable(context, it)
    }?.let {
        it.mutate()
        DrawableCompat.setTint(it, color)
        it.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        it.drawToBitmap(outerWidth, outerHeight)
    }
    // A second copy of the shape, tinted white and drawn at the icon's own size, sits between the
    // coloured shape and the icon.
    val circleDrawableMask = shapeIconRes?.let {
        ContextCompat.getDrawable(context, it)
    }?.let {
        it.mutate()
        DrawableCompat.setTint(it, Color.WHITE)
        it.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        it.drawToBitmap(lineIconWidth, lineIconHeight)
    }

    val padding = context.dipToPixels(1f)
    // The layer order is coloured shape, white shape, then icon. Layer 0 fills the bounds, layers
    // 1 and 2 are inset by padding on every side, and all three are centred.
    val drawables = listOfNotNull(circleDrawable, circleDrawableMask, drawable).toTypedArray()
    val layerDrawable = LayerDrawable(drawables)
    layerDrawable.setLayerInset(0, 0, 0, 0, 0)
    layerDrawable.setLayerInset(1, padding, padding, padding, padding)
    layerDrawable.setLayerInset(2, padding, padding, padding, padding)
    layerDrawable.setLayerGravity(0, Gravity.CENTER)
    layerDrawable.setLayerGravity(1, Gravity.CENTER)
    layerDrawable.setLayerGravity(2, Gravity.CENTER)
    // The row is inflated with no parent, measured with UNSPECIFIED so it takes its natural size,
    // laid out at that size and drawn into a bitmap of the same size.
    val binding = IconRowBinding.inflate(
        LayoutInflater.from(context),
        null,
        false
    )

    binding.icon.apply {
        setImageDrawable(layerDrawable)
    }
    binding.root.apply {
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        layout(0, 0, measuredWidth, measuredHeight)
    }
    val bitmap = createBitmap(binding.root.measuredWidth, binding.root.measuredHeight)
    val frameCanvas = Canvas(bitmap)
    binding.root.draw(frameCanvas)
    return bitmap
}
/**
 * Adds a marker and a point for each stop of a transit leg, all using one shared icon.
 */
private fun TripShapes.addTransitStops(
    context: Context,
    step: PublicTransportStep,
    colorMarkers: Boolean,
    linePoints: List<PathPoints>,
) {

    val icon = MarkerIcons.getBitmapDescriptor(
        context,
        null,
        colorMarkers,
        step
    )
    // A stop is kept only if both its latitude and its longitude differ from 0.0. For example,
    // latitude 0.0 with longitude 12.5 is dropped.
    val stops = step.steps.filter { stop ->
        stop.position.latitude != 0.0 && stop.position.longitude != 0.0
    }
    stops.forEach { stop ->
        if (context.isAccessibilityEnabled()) {
            // The path is flattened again for each stop. isLocationOnPath with geodesic true uses
            // PolyUtil's default tolerance of 0.1 metres.
            val offPathStopLatLng =
                LatLng(stop.lat.toDouble(), stop.lon.toDouble())
            val allLatLng = linePoints.flatten().map { it.toLatLng() }
            // Stops that are off the drawn line are moved onto its nearest point
            if (!PolyUtil.isLocationOnPath(offPathStopLatLng, allLatLng, true)) {
                val nearest = nearestPointOnPath(offPathStopLatLng, allLatLng)
                stop.setLat(nearest.latitude)
                stop.setLon(nearest.longitude)
            }
        }
        markers.add(
            MapItems.createStopMarker(
                stop = stop,
                icon = icon
            )
        )
        points.add(
            stop.position.toMapLatLng()
        )
    }
}

/**
 * Adds a walk leg to walkPaths. It may also add a via marker and, with accessibility on, straight
 * connectors to the neighbouring transit legs.
 */
private fun TripShapes.addWalkSegment(
    context: Context,
    step: TripResultStep,
    previousStep: TripResultStep?,
    nextStep: TripResultStep?
) {
    var pathPoints = getStepPoints(step, step.shapes)
    // A single empty decoded list becomes a straight line from effectiveFrom to effectiveTo, so a
    // walk with one shape that decodes to nothing is still drawn.
    if (pathPoints.size == 1 && pathPoints.firstOrNull().isNullOrEmpty()) {
        pathPoints[0] = PathPoints().apply {
            add(step.effectiveFrom.position.toMapLatLng())
            add(step.effectiveTo.position.toMapLatLng())
        }
    }
    val via = step.via
    // previousPoint is the last coordinate of a preceding PublicTransportStep and nextPoint is the
    // first coordinate of a following one. Other neighbour types give null.
    val previousPoint = (previousStep as? PublicTransportStep)?.let {
        getStepPoints(
            it,
            it.shapes
        ).lastOrNull()
    }?.lastOrNull()
    val nextPoint = (nextStep as? PublicTransportStep)?.let {
        getStepPoints(
            it,
            it.shapes
        ).firstOrNull()
    }?.firstOrNull()
    val accessibilityEnabled = context.isAccessibilityEnabled()
    if (via != null) {
        // An exit via is marked at the start of the walk and any other via at its end.
        val viaPoint = if (via.isExit) {
            pathPoints.firstOrNull()?.firstOrNull()
        } else {
            pathPoints.lastOrNull()?.lastOrNull()
        }
        viaPoint?.let { point ->
            markers.add(createViaMarker(context, step as WalkStep, point))
        }
        if (accessibilityEnabled) {
            addViaConnector(via, viaPoint, previousPoint, nextPoint)
        }
    } else if (previousPoint != null && nextPoint != null && accessibilityEnabled) {
        val connectorPoints = PathPoints().apply {
            add(previousPoint)
            add(nextPoint)
        }
        viaPaths.add(connectorPoints)
        points.addAll(connectorPoints)
        pathPoints = ArrayList()
    }
    walkPaths.addAll(pathPoints)
    points.addAll(pathPoints.flatten())
    // Obstacles are copied only from WalkStep steps, whatever path was drawn.
    if (step is WalkStep) {
        walkObstacles.addAll(step.walkPathObstacles)
    }
}

private fun Context.isAccessibilityEnabled(): Boolean =
    isFeatureEnabled(AppResources.accessibilityFeature)

/**
 * Builds a via marker centred horizontally on the point. An icon name that resolves to no drawable
 * gives a bare MarkerOptions, and any exception is logged and also gives a bare MarkerOptions.
 */
private fun createViaMarker(
    context: Context,
    step: WalkStep,
    latLng: LatLng2
): MarkerOptions {
    return try {
        val markerRes = context.getResourceId(step.via.iconName, "drawable")
        if (markerRes != null) {
            MarkerOptions()
                .setPosition(latLng)
                .setTitle(step.via.name)
                .setSnippet("")
                .setAnchor(0.5f, DEFAULT_VIA_MARKER_ANCHOR)
                .setZIndex(DEFAULT_MARKER_Z_INDEX)
                .setIcon(
                    BitmapDescriptorFactory
                        .fromBitmap(
                            createMarkerBitmap(context, markerRes)
                        )
                )
        } else {
            MarkerOptions()
        }
    } catch (e: Exception) {
        Logger2.error(e, "getMarkerItemFromViaDirection")
        MarkerOptions()
    }
}

private const val SIZE_UNSPECIFIED = View.MeasureSpec.UNSPECIFIED

/**
 * Draws a background with an icon inset by padding, rendered off-screen. A shadowed card and a
 * downward pointer are painted first and the view is drawn over them.
 */
@VisibleForTesting
internal fun createMarkerBitmap(context: Context, markerIconResId: Int): Bitmap {
    val iconSize = context.getDimenPixelOffset(IconDimenIds.MarkerIconSize)

    // The icon is rasterised to an iconSize square before layering. A missing resource leaves only
    // the background in the layer list.
    val icon = ContextCompat.getDrawable(context, markerIconResId)
        ?.drawableToBitmap(width = iconSize, height = iconSize)
        ?.let { bitmap ->
            BitmapDrawable(context.resources, bitmap)
        }

    val marker =
        ContextCompat.getDrawable(context, BikeResIds.bikeMarkerBackground)

    val padding = context.getDimenPixelOffset(DimenIds.MarkerBgPadding)

    val layerDrawable = LayerDrawable(listOfNotNull(marker, icon).toTypedArray())
    layerDrawable.setLayerInset(1, padding, padding, padding, padding)

    val markerBinding: LinearImageBinding =
        LinearImageBinding.inflate(LayoutInflater.from(context), null, false)

    markerBinding.imageView.setImageDrawable(layerDrawable)

    markerBinding.root.apply {
        measure(SIZE_UNSPECIFIED, SIZE_UNSPECIFIED)
        layout(0, 0, measuredWidth, measuredHeight)
    }

    val bitmap =
        createBitmap(
            width = markerBinding.root.measuredWidth,
            height = markerBinding.root.measuredHeight
        )
    val viaMarker = Canvas(bitmap)
    // After layout, the image view's bounds inside the root mark where the card is drawn.
    val rect = RectF(
        markerBinding.imageView.left.toFloat(),
        markerBinding.imageView.top.toFloat(),
        markerBinding.imageView.right.toFloat(),
        markerBinding.imageView.bottom.toFloat()
    )

    val dimenShadowBlurRadius = context.getDimenPixelOffset(DimenIds.ShadowBlurRadius)
        .toFloat()
    val dimenViaPointerHeight = context.getDimenPixelOffset(DimenIds.ViaPointerHeight)
    val dimenViaPointerBaseWidth = context.getDimenPixelOffset(DimenIds.ViaPointerBaseWidth)
    val paintCard =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, ColorIds.shadowColor)
            alpha = context.resources.getInteger(LayoutIds.shadowAlpha)
            setShadowLayer(
                dimenShadowBlurRadius,
                0f,
                0f,
                ContextCompat.getColor(context, ColorIds.shadowColor)
            )
        }

    // The card stops dimenViaPointerHeight above the image view's bottom, leaving that strip for
    // the pointer.
    val cardRect = RectF(rect.left, rect.top, rect.right, rect.bottom - dimenViaPointerHeight)
    // A corner radius of 0 makes a plain rectangle. The paint's shadow layer blurs around it with
    // no offset.
    viaMarker.drawRoundRect(cardRect, 0f, 0f, paintCard)
    // Small triangle pointing down from the card
    val pointerPath = Path().apply {
        val centerX: Float = cardRect.left + cardRect.width() / 2
        val halfW = (dimenViaPointerBaseWidth / 2).toFloat()
        moveTo(centerX - halfW, cardRect.bottom)
        // The tip lies below the card bottom by the base width minus half the pointer height. A 16
        // px base with an 8 px height puts it 12 px below.
        lineTo(centerX, cardRect.bottom + dimenViaPointerBaseWidth - dimenViaPointerHeight / 2)
        lineTo(centerX + halfW, cardRect.bottom)
        close()
    }
    viaMarker.drawPath(pointerPath, paintCard)
    // The view is drawn last, so its background and icon cover the card fill.
    markerBinding.root.draw(viaMarker)
    return bitmap
}

/**
 * Adds a two-point connector to viaPaths. An exit via links the end of the previous transit leg to
 * the via point, and any other via links the via point to the start of the next leg. Without that
 * neighbour it adds nothing, and a null via point is still added as it is.
 */
private fun TripShapes.addViaConnector(
    via: Via,
    viaPosition: LatLng2?,
    previousPosition: LatLng2?,
    nextPosition: LatLng2?
) {
    val connector = PathPoints()
    if (via.isExit) {
        if (previousPosition != null) {
            connector.add(previousPosition)
            connector.add(viaPosition)
        } else {
            return
        }
    } else {
        if (nextPosition != null) {
            connector.add(viaPosition)
            connector.add(nextPosition)
        } else {
            return
        }
    }
    viaPaths.add(connector)
}

// Projects the point onto the segment, clamped to its ends
private fun closestPointOnSegment(point: LatLng, segmentStart: LatLng, segmentEnd: LatLng): LatLng {
    // Longitude is treated as x and latitude as y, in plain degree space.
    val dx = segmentEnd.longitude - segmentStart.longitude
    val dy = segmentEnd.latitude - segmentStart.latitude
    // A zero-length segment returns its start, which also avoids dividing by zero below.
    if (dx == 0.0 && dy == 0.0) return segmentStart
    // t is the projection's position along the segment. For start (0,0), end (0,2) and point (1,1)
    // as lat/lon, dx is 2, dy is 0 and t is 0.5, giving (0,1). A point at longitude 3 gives t 1.5,
    // so the end is returned.
    val t = ((point.longitude - segmentStart.longitude) * dx + (point.latitude - segmentStart.latitude) * dy) / (dx * dx + dy * dy)
    return when {
        t < 0.0 -> segmentStart
        t > 1.0 -> segmentEnd
        else -> LatLng(segmentStart.latitude + t * dy, segmentStart.longitude + t * dx)
    }
}

/**
 * Checks each pair of consecutive points and keeps the projection that is closest in spherical
 * metres. With fewer than two points no segment exists, so the input point is returned unchanged.
 */
internal fun nearestPointOnPath(point: LatLng, pathPoints: List<LatLng>): LatLng {
    var nearest: LatLng? = null
    var bestDist = Double.MAX_VALUE
    pathPoints.forEachIndexed { i, a ->
        val b = pathPoints.getOrNull(i + 1) ?: return@forEachIndexed
        val candidate = closestPointOnSegment(point, a, b)
        val dist = SphericalUtil.computeDistanceBetween(point, candidate)
        if (dist < bestDist) {
            bestDist = dist
            nearest = candidate
        }
    }
    return nearest ?: point
}
