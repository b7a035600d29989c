/*
 * Drives a screen that follows the vehicles of one line around a stop on a map. At construction it
 * takes the line from the repository listener, tints the shared marker icons, draws the stop and
 * the line's shapes once the map is ready, and loads the line's directions. Between
 * startRefreshVehicles and stopRefreshVehicles it polls vehicle positions every 30 seconds. Each
 * vehicle has one marker, tagged with the vehicle id and grouped by direction type, and only the
 * selected direction's markers are visible. Screen state is published through uiState.
 */
package app.dalteza

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RotateDrawable
import android.util.Property
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alerts3.AlertDialogs
import app.core.result.CoroutinesDispatcherProvider
import app.line.remote.LinesRepository
import app.line3.Direction
import app.line3.DirectionType
import app.line3.Line
import app.line3.DalteZa
import logging.Logger2
import app.map.camera.CameraMath
import app.map.camera.MapCallbacks
import app.map.camera.MapDelegate
import app.map.camera.PolylineUtils
import app.mapkit.MapBrandDelegate
import app.mapkit.MapKitViewModelDelegate
import app.ixdanix.di.MapIcons
import org.mobilenativefoundation.store.store5.impl.extensions.get
import app.util.dpToPx
import app.util.drawableToBitmap
import app.util.getDrawable
import app.util.parseColorOrDefault
import app.util.scaleBitmap
import dalteza.DalteZaSource
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.maps.model.Marker
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import maps.BitmapDescriptorFactory
import maps.LatLng2
import maps.MarkerOptions
import maps.PolylineOptions
import maps.RoundCap

/**
 * ViewModel for vehicle monitoring
 */
class DalteZaViewModel(
    handle: SavedStateHandle,
    context: Context,
    val paulAlerts: AlertDialogs,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val mapDelegate: MapKitViewModelDelegate,
    private val repository: DalteZaSource,
    private val lineRepository: LinesRepository
) : ViewModel(), MapCallbacks by mapDelegate, MapBrandDelegate by mapDelegate {

    /**
     * Set at construction and then only after each delay inside the polling loop, so the first log
     * line of a restarted loop reports the time since the last in-loop refresh.
     */
    private var lastRefreshMillis: Long = System.currentTimeMillis()
    /**
     * Rebuilt wholesale by updateMarkers on every successful poll. selectDirection toggles
     * visibility per entry.
     */
    private val markersByDirection = mutableMapOf<DirectionType, MutableList<Marker>>()
    /**
     * Assigned only when the repository listener is non-null. In the error branch it stays
     * uninitialized, which startRefreshVehicles checks for.
     */
    lateinit var line: Line
    /**
     * The saved state must hold both coordinates under these keys, or the !! throws during
     * construction. Any Number type is accepted.
     */
    private val stopLatitude: Double = handle.get<Number>("intent-stoppoint-lat")!!.toDouble()
    private val stopLongitude: Double = handle.get<Number>("intent-stoppoint-lon")!!.toDouble()
    /**
     * Matched against DirectionType names in addDirections to pick the initial direction.
     */
    private val directionId: String? = handle.get("ARG_SCHEDULES_ND3_DIRECTION")
    private val stopPosition = LatLng2(stopLatitude, stopLongitude)
    /**
     * 36 dp in pixels, used as both width and height of every scaled vehicle icon.
     */
    private val iconSize by lazy { mapDelegate.getContext().dpToPx(36) }
    private val directionArrow = getDrawable(context, MapIcons.directionArrow)
    /**
     * One drawable instance is shared by every vehicle icon, so the tint set in init applies to
     * all of them.
     */
    private val startMarkerIcon = getDrawable(context, MapIcons.startMarker)
    private val endMarkerIcon = getDrawable(context, MapIcons.endMarker)

    val toolbarTitle: String = handle.get("intent-toolbar-title")!!
    private var refreshJob: Job? = null

    private val _uiState = MutableStateFlow(DalteZaState())
    val uiState: StateFlow<DalteZaState>
        get() = _uiState

    /**
     * The listener is read twice, once for the null check and once for the value.
     */
    init {
        if (repository.getListener() != null) {
            line = repository.getListener()!!
            // The start layer takes the line colour, or white if it fails to parse. The end layer
            // takes the text colour, or black.
            startMarkerIcon?.setTint(line.color.parseColorOrDefault(Color.WHITE))
            endMarkerIcon?.setTint(line.textColor.parseColorOrDefault(Color.BLACK))
            // Replaces the whole state rather than copying it, leaving only line set on a fresh
            // default state.
            _uiState.update { DalteZaState(line = line) }
            addStopPointAndShape()
            addDirections()
        } else {
            _uiState.update { DalteZaState(error = true) }
        }
    }

    /**
     * The delegate is initialized with the map before it is configured.
     */
    override fun onMapReady(map: MapDelegate) {
        mapDelegate.initMap(map)
        map.setUpMap()
    }

    fun moveCamera(map: MapDelegate, latLng: LatLng2, zoom: Float?) {
        mapDelegate.moveCamera(map, latLng, zoom)
    }

    fun MapDelegate.setUpMap() {
        mapDelegate.configureMap(this)
    }

    /**
     * Runs on the IO dispatcher. A failed lookup gives an empty list. The direction whose type
     * name equals directionId is chosen, or else the first one, or null when the list is empty.
     * copy keeps the loading, error and timer fields that polling may have set already.
     */
    private fun addDirections() {
        viewModelScope.launch(dispatcherProvider.io) {
            val directions = lineRepository.lineNamesObservableWithId()
                .get(line.lineId)
                .getOrNull().orEmpty()
            val selectedDirection = directions
                .firstOrNull { it.type.name == directionId }
                ?: directions.firstOrNull()
            _uiState.update {
                it.copy(
                    directions = directions,
                    selectedDirection = selectedDirection
                )
            }
        }
    }

    /**
     * Waits for the map through withMap. It then centres on the stop at zoom 16 and places the
     * stop marker with the line's mode icon.
     */
    private fun addStopPointAndShape() {
        viewModelScope.launch {
            withMap {
                moveCamera(it, stopPosition, 16f)
                MarkerOptions()
                    .position(stopPosition)
                    .icon(getModeIcon(line.mode))
                    .let(it::addMarker)

                // Each encoded shape becomes its own polyline, 4 dp wide and in the line colour,
                // with black used when the colour fails to parse.
                line.shapes?.forEach { shape ->
                    val options = PolylineOptions()
                    options.color(line.color.parseColorOrDefault(Color.BLACK))
                    options.width(mapDelegate.getContext().dpToPx(4).toFloat())
                    options.jointType(2)
                    options.startCap(RoundCap())
                    options.endCap(RoundCap())
                    options.addAll(PolylineUtils.decode(shape))
                    it.addPolyline2(options)
                }
            }
        }
    }

    /**
     * Animates the marker's "position" property, looked up by name, from its current value to
     * finalPosition using CameraMath.interpolate.
     */
    private fun animateMarker(marker: Marker, finalPosition: LatLng2) {
        val markerAnimator = ObjectAnimator.ofObject(
            /* target = */ marker,
            /* property = */
            Property.of(Marker::class.java, LatLng2::class.java, "position"),
            /* evaluator = */
            TypeEvaluator<LatLng2> { fraction, startValue, endValue ->
                CameraMath.interpolate(startValue, endValue, fraction)
            },
            /* ...values = */
            finalPosition
        ).apply {
            // The duration equals the polling interval, so a vehicle glides until the next poll
            // arrives.
            duration = VEHICLE_REFRESH_DELAY
        }
        markerAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // Writes the exact target once the animation ends.
            override fun onAnimationEnd(animation: Animator) = marker.setPosition(finalPosition)
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        markerAnimator.start()
    }

    /**
     * Stacks three layers in order: the rotated arrow, then the start icon, then the end icon,
     * with later layers drawn on top.
     */
    private fun buildMarkerIcon(
        bearing: Int,
    ): LayerDrawable {
        val directionIcon = directionArrow?.let {
            RotateDrawable().apply {
                setDrawable(it)
                // With fromDegrees equal to toDegrees the rotation is the bearing at any level.
                fromDegrees = bearing.toFloat()
                toDegrees = bearing.toFloat()
                level = 1
            }
        }

        val fakeIcon =
            getDrawable(mapDelegate.getContext(), MapIcons.placeholder)
        return listOf(directionIcon, startMarkerIcon, endMarkerIcon)
            .toTypedArray()
            .let(::LayerDrawable)
    }

    /**
     * Sets loading before the fetch. On success the markers are updated, and that clears loading
     * and error. On error the state is flagged and false is returned, which ends the polling loop.
     */
    private suspend fun requestVehicles(): Boolean {
        _uiState.update { it.copy(loading = true) }
        val positions = repository.vehiclesByLine
        return when (val result = positions.get(line.lineId)) {
            is Result.Success -> {
                val vehicles = result.data
                withMap { updateMarkers(it, vehicles) }
                true
            }
            is Result.Error -> {
                _uiState.update { it.copy(error = true, loading = false) }
                false
            }
        }
    }

    /**
     * Ignores null and re-selection of the same type. For example, switching from type A to type B
     * hides every marker under A, shows every marker under B, and then stores B.
     */
    fun selectDirection(direction: Direction?) {
        if (direction == null) return
        val old = uiState.value.selectedDirection
        if (old?.type == direction.type) return
        uiState.value.selectedDirection?.let {
            markersByDirection[it.type]?.forEach { marker -> marker.setVisible(false)}
        }

        markersByDirection[direction.type]?.forEach { marker -> marker.setVisible(true) }
        _uiState.update { it.copy(selectedDirection = direction) }
    }

    fun startRefreshVehicles() {
        // Without a line (the error state) there are no vehicles to poll.
        if (!::line.isInitialized) return
        // Cancelling the previous job keeps only one polling loop running.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch(dispatcherProvider.computation) {
            val lastRefreshDuration = System.currentTimeMillis() - lastRefreshMillis
            Logger2.debug("Last refresh was ${lastRefreshDuration}ms ago")
            var success = requestVehicles()
            // The first request runs immediately and then one runs every 30 seconds. The loop
            // stops on the first failed request until this method is called again.
            while (isActive && success) {
                delay(VEHICLE_REFRESH_DELAY)
                lastRefreshMillis = System.currentTimeMillis()
                success = requestVehicles()
            }
        }
    }

    fun stopRefreshVehicles() {
        refreshJob?.cancel()
    }

    /**
     * Reconciles markers with the latest vehicle list by id. For example, with markers for A and B
     * and vehicles B and C, A's marker is removed, B's is re-iconed and animated, and C gets a new
     * marker.
     */
    private fun updateMarkers(map: MapDelegate, vehicles: List<DalteZa>) {
        // Publishes the 30000 ms timer and clears loading and error before touching the markers.
        _uiState.update {
            it.copy(
                refreshTimerInMillis = VEHICLE_REFRESH_DELAY.toInt(),
                error = false,
                loading = false
            )
        }
        val newMarkersByDirection = mutableMapOf<DirectionType, MutableList<Marker>>()
        val vehicleIds = vehicles.map { it.id }
        val oldMarkers = markersByDirection.values.flatten()
        val oldMarkerIds = oldMarkers.map { it.tag.toString() }
        oldMarkers.forEach { oldMarker ->
            if (!vehicleIds.contains(oldMarker.tag.toString())) {
                oldMarker.remove()
            }
        }
        // Vehicles whose id matches an existing marker tag reuse that marker. The rest get new
        // markers.
        val (existing, new) = vehicles.partition { it.id in oldMarkerIds }
        existing.forEach { item ->
            oldMarkers.find { marker ->
                marker.tag.toString() == item.id
            }?.let { oldMarker ->
                oldMarker.setVisible(item.direction == uiState.value.selectedDirection?.type)
                // A vehicle that has not moved keeps its reported bearing. Otherwise the heading
                // is computed from the marker's old position to its new one.
                val bearing = if (oldMarker.position == item.position) {
                    item.bearing
                } else {
                    CameraMath.bearing(oldMarker.position, item.position).toInt()
                }
                oldMarker.setIcon(
                    buildMarkerIcon(bearing)
                        .drawableToBitmap()
                        .scaleBitmap(iconSize, iconSize)
                        .let(BitmapDescriptorFactory::fromBitmap)
                )
                // animate marker
                animateMarker(oldMarker, item.position)
                // Markers are regrouped under the vehicle's current direction, so a vehicle that
                // changes direction moves to a different group.
                if (newMarkersByDirection[item.direction] == null) {
                    newMarkersByDirection[item.direction] = mutableListOf()
                }
                newMarkersByDirection[item.direction]?.add(oldMarker)
            }
        }
        new.forEach { newItem ->
            val marker = MarkerOptions()
                .position(newItem.position)
                .anchor(0.5f, 0.5f)
                .apply {
                    // New markers are visible only if they belong to the selected direction type.
                    setVisible(newItem.direction == uiState.value.selectedDirection?.type)
                }
                .icon(
                    buildMarkerIcon(newItem.bearing)
                        .drawableToBitmap()
                        .scaleBitmap(iconSize, iconSize)
                        .let(BitmapDescriptorFactory::fromBitmap)
                )
                .let(map::addMarker)

            // If addMarker returns null, the vehicle is left out of the map and is treated as new
            // on the next poll.
            marker?.apply {
                tag = newItem.id
                if (newMarkersByDirection[newItem.direction] == null) {
                    newMarkersByDirection[newItem.direction] = mutableListOf()
                }
                newMarkersByDirection[newItem.direction]?.add(marker)
            }
        }
        // The map is a val, so its contents are replaced in place.
        markersByDirection.clear()
        markersByDirection += newMarkersByDirection
    }

    /**
     * Hands the block to mapDelegate.whenMapIsReady and returns whatever that gives back.
     */
    suspend fun <R> withMap(block: suspend (MapDelegate) -> R): R {
        return mapDelegate.whenMapIsReady(block)
    }

    companion object {
        /**
         * Delay between two vehicle refreshes, also used as the marker animation duration.
         */
        private const val VEHICLE_REFRESH_DELAY = 30_000L
    }
}
