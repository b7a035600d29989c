/*
 * Turns a trip journey into map shapes and a user-location marker stream that a roadmap screen
 * observes. observeJourney resets the shared flows and returns a sensor delegate whose readings
 * feed progress, which is combined with device location and the loading flag into events.
 * loadJourney either draws shapes straight from the given journey or, through requestShape,
 * fetches and re-reads it from the repository first, publishing Loading, Data or Error on uiState.
 * selectStep and onPositionChanged replace the point list exposed as stops.
 */
package app.roadmap.shape

import android.content.Context
import android.graphics.drawable.Drawable
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import app.journey.data.RecentJourneyRepository
import app.journey.response.JourneyResponse
import app.journey5.Journey
import app.journey5.JourneyRequest
import app.layout2.LineLayout.LineType
import app.line.getLineColor
import app.line.getLineTextColor
import app.line2.Line
import app.line3.TransportMode
import app.location.FusedLocationClient
import app.location.toLatLng
import app.map.MapItems
import app.maps.compose.RadarSensorDelegate
import app.navigation.TripShapes
import app.navigation.buildRouteOverlay
import app.resources6.R
import app.trip.state.RoadmapUserLocation
import app.trip.state.ShapeState
import app.trip.steps.PublicTransportStep
import app.trip.ui2.bindTripStep
import com.google.gson.Gson
import com.calberio.core.util.LineIconLoader
import com.calberio.core.utilities.result.Result
import com.calberio.instantbase.model.trip.results.step.TripResultStep
import devicelocation.DeviceLocation
import geo.LatLngConverter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext
import logging.Logger2
import maps.LatLng2

class DefaultRoadmapShapeDelegate(
    private val journeyRepository: RecentJourneyRepository,
    private val gson: Gson,
    private val context: Context,
    private val locationClient: FusedLocationClient,
    private val featureFlagSource: FeatureFlagService
) : RoadMapStateHolder {

    /**
     * Last journey id passed to observeJourney, compared there to decide whether shapes already
     * shown can be kept.
     */
    private var journeyId: String? = null

    private val stateFlow = MutableStateFlow<ShapeState>(ShapeState.Loading)
    override val uiState: StateFlow<ShapeState> = stateFlow
    private val progress = MutableStateFlow(0f)
    val userLocation: Flow<DeviceLocation?> = locationClient.getLocationFlow(true)
    private val loading = MutableStateFlow(false)
    /**
     * Emits null while no device location is known; otherwise the progress value is passed as the
     * rotation and the loading flag as the focused field. A value appears once each source has
     * one.
     */
    val combinedState: Flow<RoadmapUserLocation?> = combine(
        progress, userLocation, loading
    ) { rotation, location, focused ->
        location?.toLatLng()?.let {
            RoadmapUserLocation(
                it,
                rotation,
                focused
            )
        }
    }

    /**
     * Points for the current selection; every update assigns a new list instead of mutating the
     * old one, so the state flow sees a changed value.
     */
    private val positions = MutableStateFlow<ArrayList<LatLng2>>(arrayListOf())
    override val stops: StateFlow<ArrayList<LatLng2>> = positions
    override val events = combinedState


    /**
     * Points are added in order: start position, end position, then each decoded shape polyline,
     * e.g. both ends plus one five-point polyline give seven entries.
     */
    override fun selectStep(step: TripResultStep) {
        val stops = arrayListOf<LatLng2>()

        if (step.effectiveFrom == null && step.toStop == null) {
            Logger2.log("all null")
            return
        }

        step.effectiveFrom?.let {
            stops.add(LatLngConverter.convert(it.position))
        }

        step.effectiveTo?.let {
            stops.add(LatLngConverter.convert(it.position))
        }

        step.shapes?.forEach {
            stops.addAll(MapItems.decodePolyline(it))
        }

        // Drops the focused flag before the new points are published.
        clearSelection()
        positions.value = stops
    }

    override fun clearSelection() {
        loading.value = false
    }

    private fun isFeatureEnabled() =
        featureFlagSource.flagReader.isEnabled(FeatureFlagRegistry.fetchShapesOnTcFlag)


    /**
     * Decides whether shapes can be drawn from the journey as given, with no repository request.
     * With the feature flag off every journey qualifies; with it on, a null type goes to the
     * request path. LineType.valueOf throws for a name it does not know.
     */
    private fun isTransportShapeSupported(jType: String?, journey: Journey?) =
        when {
            !isFeatureEnabled() -> true
            jType == null -> false
            else -> when (LineType.valueOf(jType)) {
                LineType.WALK,
                LineType.CAR,
                LineType.RIDESHARING,
                LineType.SCOOTER,
                LineType.VTC,
                LineType.RIDEHAILING -> true
                LineType.BIKE -> {
                    // the path checks do not change the outcome: bike journeys are always supported
                    journey?.paths
                        ?.let {
                            it.any { path ->
                                path.mode == TransportMode.FREEFLOATINGVEHICLECHECKIN.value
                            } ||
                                    it.any { path ->
                                        path.mode == TransportMode.BIKESHARINGSTATION.value
                                    } ||
                                    it.any { path ->
                                        path.mode == TransportMode.E_BIKE.value
                                    }
                        }
                    true
                }
                else -> false
            }
        }

    /**
     * Icons that fail to load are dropped by mapNotNull, so the map can hold fewer entries than
     * there are lines; a repeated line id keeps the last icon. onLoaded runs once, after every
     * line has been tried.
     */
    private suspend fun loadLineImages(
        lines: List<Line>,
        onLoaded: (Map<String, Drawable>) -> Unit
    ) {
        val imageSize = context.resources.getDimensionPixelSize(R.dimen.line_icon_size)

        val drawables = lines
            .mapNotNull { l ->
                LineIconLoader.getInstance().loadLineIconDrawable(
                    context,
                    l.id,
                    l.imageTimestamp,
                    l.imageName,
                    l.getLineColor(),
                    l.getLineTextColor(),
                    l.sname,
                    imageSize
                )?.let { l.id to it }
            }.toMap()

        onLoaded(drawables)
    }

    /**
     * Returned delegate reports sensor values through setProgress, so progress, and with it the
     * rotation in events, starts again from zero for each observed journey.
     */
    override fun observeJourney(
        context: Context, scope: CoroutineScope, journeyId: String?
    ): RadarSensorDelegate {
        // Shapes already shown for the same journey id are kept; the state goes back to
        // Loading only for a new id or when no content is shown yet.
        if (uiState.value !is ShapeState.Data || this.journeyId != journeyId) {
                stateFlow.value = ShapeState.Loading
                this.journeyId = journeyId
        }
        // Point list, focused flag and progress are reset on every call, whether or not the shapes
        // are kept.
        positions.value = arrayListOf()
        loading.value = false
        progress.value = 0f
        return RadarSensorDelegate(context, scope, ::setProgress)
    }

    private fun setProgress(value: Float) {
        progress.value = value
    }

    /**
     * With refresh allowed, the stored response for this type and id is parsed with Gson and the
     * entry with the same id is picked; null results when nothing matches. Otherwise the given
     * journey is used as is.
     */
    private suspend fun resolveJourney(
        preventJourneyRefresh: Boolean,
        journeyType: String,
        journey: Journey,
        modeLoadedCache: Boolean,
        tripParameter: JourneyRequest?
    ): Journey? {
        val updatedJourney: Journey? = if (!preventJourneyRefresh) {
            val journeyResponse = gson.fromJson(
                journeyRepository.getJourneyUuid(
                    journeyType,
                    journey.id
                ), JourneyResponse::class.java
            )
            journeyResponse?.journeys?.firstOrNull { it.id == journey.id }
        } else {
            journey
        }

        // The caller's journey type is copied onto the resolved journey, since the parsed copy is
        // a separate object.
        updatedJourney?.journeyType = journey.journeyType
        // Steps are built only when the resolved journey has none, so drawing has a step list to
        // work from.
        if (updatedJourney?.steps == null && updatedJourney != null) {
            bindTripStep(updatedJourney, context, tripParameter, modeLoadedCache)
        }
        return updatedJourney
    }

    /**
     * Draws route, colour markers, departure and arrival markers and line icons onto the shapes,
     * then publishes them as Data; a journey without steps is drawn from an empty list.
     */
    private fun applyLoadedImages(
        shapes: TripShapes,
        journey: Journey,
        map: Map<String, Drawable>
    ) {
        shapes.buildRouteOverlay(
            context, (journey.steps) ?: listOf(), colorMarkers = true, departureArrivalMarkers = true, lineIcons = map
        )
        stateFlow.value = ShapeState.Data(shapes)
    }

    private suspend fun requestShape(
        journey: Journey,
        journeyType: String?,
        preventJourneyRefresh: Boolean,
        modeLoadedCache: Boolean,
        tripParameter: JourneyRequest?,
        lines: List<Line>
    ) {
        // All repository, parsing and drawing work runs on the IO dispatcher, and Loading is
        // published before any of it.
        withContext(Dispatchers.IO) {
            stateFlow.value = ShapeState.Loading
            val journeyId = journey.id
            // Without a type or an id nothing is requested and the state becomes Error.
            if (journeyType == null || journeyId == null) {
                stateFlow.value = ShapeState.Error
                return@withContext
            }
            // The fetch has to succeed before the journey is resolved from the repository; a
            // failure ends in Error.
            if (!preventJourneyRefresh) {
                val fetch = journeyRepository.fetchJourney(journeyId, journeyType)
                if (fetch is Result.Error) {
                    stateFlow.value = ShapeState.Error
                    return@withContext
                }
            }
            // failures while resolving the journey or drawing the shapes end in Error
            runCatching {
                // If no journey resolves, the unwrap below throws inside runCatching and the state
                // becomes Error.
                val updatedJourney =
                    resolveJourney(
                        preventJourneyRefresh,
                        journeyType,
                        journey,
                        modeLoadedCache,
                        tripParameter
                    )
                loadLineImages(
                    lines,
                    { map ->
                        applyLoadedImages(
                            TripShapes(),
                            updatedJourney!!,
                            map
                        )
                    })
            }.onFailure {
                // Cancellation is rethrown so cancelling the caller's coroutine stops the work
                // instead of being shown as Error.
                if (it is CancellationException) throw it
                stateFlow.value = ShapeState.Error
            }
        }
    }


    /**
     * Only public transport steps supply lines for icons; a journey with null steps gives an empty
     * list.
     */
    override suspend fun loadJourney(
        journey: Journey,
        journeyType: String?,
        preventJourneyRefresh: Boolean,
        modeLoadedCache: Boolean,
        tripParameter: JourneyRequest?
    ) {

        val lines = journey.steps?.filterIsInstance<PublicTransportStep>()?.map { it.line } ?: listOf()

        // Direct drawing publishes no Loading state first; only the request path sets Loading and
        // Error.
        if (isTransportShapeSupported(journeyType, journey)) {
            loadLineImages(lines, { map ->
                applyLoadedImages(TripShapes(), journey, map)
            })
        } else {
            requestShape(
                journey,
                journeyType,
                preventJourneyRefresh,
                modeLoadedCache,
                tripParameter,
                lines
            )
        }
    }

    /**
     * Clears the selected points only; shape state and location flows are left as they are.
     */
    override fun refresh() {
        positions.value = arrayListOf()
    }

    /**
     * Sets the focused flag shown in events, then asks the location client for an exact fix;
     * clearSelection, selectStep or observeJourney sets it back to false.
     */
    override suspend fun reloadState() {
        loading.value = true
        locationClient.requestExactLocation()
    }

    /**
     * Replaces any selected step's points with this single position and clears the focused flag
     * first.
     */
    override fun onPositionChanged(position: LatLng2) {
        clearSelection()
        positions.value = arrayListOf(position)
    }

}
