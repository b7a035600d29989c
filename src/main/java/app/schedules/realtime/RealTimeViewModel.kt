/*
 * Loads a transit line's stops and live vehicle positions, draws them on a map and refreshes the
 * vehicles every 30 seconds. initLine stores the line's id, color and mode once, then loadLine
 * fetches the stops, draws the route and stop markers for the current direction and starts a
 * vehicle fetch. startVehicleRefresh runs a loop that refetches positions each interval until an
 * error or a failed vehicle load stops it. The direction field, the last vehicle set and the
 * marker and polyline lists are shared by every drawing path, and each list is emptied from the
 * map before a redraw. initLine must run before any reload, and changeDirection needs a successful
 * stops load first, since those paths read lateinit fields.
 */
package app.schedules.realtime

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.animation.BaseInterpolator
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config3.DrawableIds
import app.core.result.Event
import app.domain.route.LineStops
import app.domain.route.RouteDirection
import app.domain.route.VehiclePosition
import app.line3.TransportMode
import logging.Logger2 as Logger
import app.map.MapItems
import app.map.camera.CameraUpdateFactory
import app.map.camera.MapCallbacks
import app.map.camera.MapDelegate
import app.mapkit.MapBrandDelegate
import app.mapkit.MapKitViewModelDelegate
import app.marker.DrawableOptions
import app.marker.getCachedDrawable
import app.map.camera.PolylineDecoder
import maps.LatLngBounds2
import app.marker.getModeColor
import app.marker.getModeColorRes
import app.realtime.BusLineRealTimeUseCase
import app.realtime.BusLineStopsUseCase
import app.resources4.ColorIds
import app.resources6.StringIds2
import app.util.dpToPx
import app.util.drawableToBitmap
import app.util.getColor
import app.util.getDrawable
import app.util.parseColorOrDefault
import app.util.scaleBitmap
import com.calberio.maps.model.Marker
import com.calberio.model.core.data.network.AppNetwork
import coroutine.multiresult.buildMultipleResult
import maps.BitmapDescriptor
import maps.BitmapDescriptorFactory
import maps.LatLng
import maps.LatLngBounds
import maps.MarkerOptions
import maps.Overlay
import maps.PolylineOptions
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Map icon and map access calls go through mapDelegate, either by Kotlin delegation or by explicit
 * overrides that forward the same arguments.
 */
class RealTimeViewModel(
    private val busLineStops: BusLineStopsUseCase,
    private val busLineRealTime: BusLineRealTimeUseCase,
    private val context: Context,
    private val mapDelegate: MapKitViewModelDelegate,
) : ViewModel(), MapCallbacks, MapBrandDelegate by mapDelegate {

    /**
     * Starts true and is handed to the stops request as its refreshing flag, so loading shows
     * until the first stops result settles.
     */
    private val refreshing = MutableLiveData(true)
    private val stopsLoading = MutableLiveData(false)
    /**
     * Handed to every vehicle request as its refreshing flag, starting true because loadLine
     * always triggers a vehicle fetch.
     */
    private val vehiclesLoading = MutableLiveData(true)
    /**
     * Seconds until the next vehicle refresh, where null means no countdown is shown.
     */
    private val refreshCountdown = MutableLiveData<Int?>(null)
    private val hasError = MutableLiveData(false)
    private val errorMessage = MutableLiveData<String?>()
    private val offline = MutableLiveData(false)
    /**
     * Null until a vehicle request finishes, true after a success and false after a failure; false
     * ends the refresh loop.
     */
    private val vehiclesLoaded = MutableLiveData<Boolean?>(null)
    /**
     * Posted as a one-shot event when the outward direction is missing or the return direction is
     * missing.
     */
    private val events = MutableLiveData<Event<Unit>>()
    private val lineTitle = MutableLiveData<String>()

    val refreshingState: LiveData<Boolean> = refreshing
    val stopsLoadingState: LiveData<Boolean> = stopsLoading
    val vehiclesLoadingState: LiveData<Boolean> = vehiclesLoading
    val refreshCountdownState: LiveData<Int?> = refreshCountdown
    val hasErrorState: LiveData<Boolean> = hasError
    val errorMessageState: LiveData<String?> = errorMessage
    val offlineState: LiveData<Boolean> = offline
    val vehiclesLoadedState: LiveData<Boolean?> = vehiclesLoaded
    val eventsState: LiveData<Event<Unit>> = events
    val lineTitleState: LiveData<String> = lineTitle

    /**
     * Makes initLine run once per ViewModel and is reset in onCleared.
     */
    private var started = false
    /**
     * These three are set only by initLine, so calling reloadLine or reloadStops first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lineId: String
    private lateinit var lineColor: String
    private lateinit var lineMode: TransportMode

    /**
     * Set only in loadLine's success block, and changeDirection reads it.
     */
    private lateinit var lineStops: LineStops

    /**
     * 0 selects the outward direction and OutwardPosition vehicles, and 1 selects the return
     * direction and ReturnPosition vehicles.
     */
    private var direction: Int = 0

    /**
     * Holds the full, unfiltered last result, so a direction change can refilter without a new
     * request.
     */
    private var vehicles: Set<VehiclePosition> = emptySet()

    /**
     * Each entry pairs a key with the map object, so the object can be removed from the map before
     * a redraw.
     */
    private val stopPolylines = mutableListOf<Pair<String, Overlay>>()

    private val stopMarkers = mutableListOf<Pair<String, Marker>>()

    private val vehicleMarkers = mutableListOf<Pair<String, Marker>>()

    /**
     * Set at construction, so a first startVehicleRefresh within 30 seconds waits only for the
     * rest of the interval.
     */
    private var lastRefreshTime: Long = System.currentTimeMillis()

    private var vehicleJob: Job? = null

    private val vehicleIconSize by lazy { context.dpToPx(38) }

    /**
     * Also used as the camera padding when fitting the stop bounds.
     */
    private val stopIconSize by lazy { context.dpToPx(54) }

    /**
     * Bitmap for every stop marker, and when the drawable can't be loaded it is null and markers
     * get a null icon.
     */
    private val defaultIconBitmap by lazy {
        getDrawable(context, DrawableIds.vehicle_position)
            ?.drawableToBitmap()
    }

    /**
     * Lazy so lineMode is read only after initLine has set it, and a null result leaves vehicle
     * markers with a null icon.
     */
    private val lineModeIconRes by lazy {
        lineMode.getModeColorRes()
    }

    fun initLine(
        id: String?,
        color: String?,
        mode: TransportMode?,
    ) {
        fun handleNullData() {
            hasError.value = true
            errorMessage.value = context.getString(StringIds2.schedule_action_cant_display_real_time)
        }

        // do not initialize twice
        if (started) {
            return
        }

        // if variables are null, then we don't want to start the viewModel
        if (id == null || color == null || mode == null) {
            handleNullData()
            return
        }

        // Set only after the null checks, so a call that failed on missing data can be retried
        // with valid values.
        started = true
        lineId = id
        lineColor = color
        lineMode = mode

        loadLine()
    }

    fun reloadLine() {
        loadLine()
    }

    fun reloadStops() {
        restartVehicleRefresh()
    }

    /**
     * The vehicle fetch at the end starts without waiting for the stops, so vehicle results may
     * arrive before the stops are drawn.
     */
    private fun loadLine() {
        hasError.value = false
        viewModelScope.buildMultipleResult(refreshing = refreshing) {
            setRequestBlock {
                busLineStops(lineId)
            }
            setSuccessBlock {
                stopsLoading.value = true
                lineStops = it
                // Resets to outward, switches to return when outward is absent, and emits the
                // event when either direction is missing.
                direction = 0
                val outwardDirection = it.outwardDirection
                val returnDirection = it.returnDirection
                if (outwardDirection == null) {
                    direction = 1
                    events.value = Event(Unit)
                } else if (returnDirection == null) {
                    events.value = Event(Unit)
                }
                // Uses outward if present, else return, and when both are null it ends here with
                // direction 1 and nothing drawn.
                val currentDirection = outwardDirection ?: (returnDirection ?: return@setSuccessBlock)
                withMap {
                    val latLngBounds = createStopShapes(this, currentDirection)
                    moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, stopIconSize))
                    // Vehicles that arrived before the stops were filtered for the outward direction.
                    if (direction == 1) {
                        createVehicleMarkers(this, vehicles.filterIsInstance<VehiclePosition.ReturnPosition>())
                    }
                }
            }
            // Unknown host, timeout and socket failures mark the screen offline with the offline
            // message, and any other failure only clears the offline flag, leaving errorMessage as
            // it was.
            setErrorHandler { throwable ->
                val cause = throwable.exception.cause
                if (
                    cause is UnknownHostException ||
                    cause is SocketTimeoutException ||
                    cause is SocketException
                ) {
                    offline.value = true
                    errorMessage.value = context.getString(StringIds2.schedule_action_cant_display_offline)
                } else {
                    offline.value = false
                }
                hasError.value = true
            }
        }

        restartVehicleRefresh()
    }

    /**
     * Hides the countdown and cancels the loop, and startVehicleRefresh must be called to resume.
     */
    fun stopVehicleRefresh() {
        refreshCountdown.value = null
        vehicleJob?.cancel()
    }

    /**
     * Cancels any earlier loop and launches a new one under a fresh Job, which becomes vehicleJob
     * so that later calls can cancel it. For example, if the last refresh was 12000ms ago, the
     * timer is 18000ms, the countdown shows 18 and the loop starts after 18 seconds.
     */
    fun startVehicleRefresh() {
        vehicleJob?.cancel()

        val stoppableJob = Job()
        viewModelScope.launch(stoppableJob) {
            val delta = System.currentTimeMillis() - lastRefreshTime
            Logger.d("Last refresh was ${delta}ms ago")
            if (delta < VEHICLE_POSITION_SERVICE_INTERVAL) {
                val timer = VEHICLE_POSITION_SERVICE_INTERVAL - delta
                Logger.d("Set a timer of ${timer}ms")
                // The countdown is shown only when neither a stops error nor a failed vehicle load
                // is recorded, and otherwise it stays null.
                val shouldDefaultTimer = !(hasError.value == true || vehiclesLoaded.value == false)
                refreshCountdown.value = if (shouldDefaultTimer) (timer / 1000).toInt() else null
                delay(timer)
            }

            while (isActive) {
                // On a recorded failure the loop cancels itself, so after recovery it only runs
                // again through another startVehicleRefresh call.
                val shouldBreak = hasError.value == true || vehiclesLoaded.value == false
                if (shouldBreak) {
                    refreshCountdown.value = null
                    cancel()
                } else {
                    refreshCountdown.value = VEHICLE_POSITION_SERVICE_INTERVAL_IN_SEC
                    lastRefreshTime = System.currentTimeMillis()
                    // Passes the loop's job as the request's stoppableJob, and records the time
                    // first so a restarted loop measures from this fetch.
                    restartVehicleRefresh(stoppableJob)
                    delay(VEHICLE_POSITION_SERVICE_INTERVAL)
                }
            }
        }
        vehicleJob = stoppableJob
    }

    /**
     * Without a job argument the request isn't tied to the refresh loop, as when called from
     * loadLine or reloadStops.
     */
    private fun restartVehicleRefresh(job: Job? = null) {
        viewModelScope.buildMultipleResult(stoppableJob = job, refreshing = vehiclesLoading) {
            setRequestBlock {
                busLineRealTime(lineId)
            }
            setSuccessBlock {
                vehiclesLoaded.value = true
                // A fetch sets the countdown only when none is showing, so a running loop's value
                // is kept.
                if (refreshCountdown.value == null) {
                    refreshCountdown.value = VEHICLE_POSITION_SERVICE_INTERVAL_IN_SEC
                }
                // Stored before filtering, so changeDirection and loadLine can later pick the
                // other direction's vehicles.
                vehicles = it
                withMap {
                    val filteredVehicles = if (direction == 0) {
                        it.filterIsInstance<VehiclePosition.OutwardPosition>()
                    } else {
                        it.filterIsInstance<VehiclePosition.ReturnPosition>()
                    }
                    createVehicleMarkers(this, filteredVehicles)
                }
            }
            setErrorHandler {
                vehiclesLoaded.value = false
            }
        }
    }

    override fun getModeIcon(mode: TransportMode, iconSize: Int?): BitmapDescriptor {
        return mapDelegate.getModeIcon(mode, iconSize)
    }

    override fun getMapOrNull(): MapDelegate? = mapDelegate.getMapOrNull()

    override suspend fun animateMapTo(latLng: LatLng, zoom: Float?) {
        mapDelegate.animateMapTo(latLng, zoom)
    }

    suspend fun applyMapPadding(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int) =
        mapDelegate.setMapPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)

    fun MapDelegate.applyMapSettings() { with(mapDelegate) { configureMap() } }

    /**
     * Suspends until the map is ready, then runs the block with the map as receiver and returns
     * its result.
     */
    suspend fun <T> withMap(block: suspend MapDelegate.() -> T): T {
        return mapDelegate.whenMapIsReady(block)
    }

    /**
     * Sets the title, removes the previous stop markers and polylines, draws the new route and
     * stops, and returns bounds over the positions of only those stops whose marker was actually
     * added.
     */
    private fun createStopShapes(
        map: MapDelegate,
        stops: RouteDirection,
    ): LatLngBounds {
        lineTitle.value = stops.name

        // delete previous stop markers
        stopMarkers.forEach {
            it.second.remove()
        }
        stopMarkers.clear()

        // delete previous polylines
        stopPolylines.forEach {
            it.second.remove()
        }
        stopPolylines.clear()

        val latLngBounds = LatLngBounds2.Builder()
        // With no encoded shapes, one route is drawn through the stop positions in list order, and
        // otherwise each shape is decoded and drawn on its own with no fallback points.
        stops.shapes.also {
            if (it.isEmpty()) {
                val latLngList = stops.stops.map {
                    it.position
                }
                drawStopPolyline(map, stops.name, null, latLngList)
            } else {
                for (shape in it) {
                    drawStopPolyline(map, stops.name, shape, emptyList())
                }
            }
        }

        stops.stops.forEach {
            val stopMarker = addMarker(map, it.position, it.name, defaultIconBitmap)
            if (stopMarker != null) {
                latLngBounds.include(it.position)
                stopMarkers += it.id to stopMarker
            }
        }

        return latLngBounds.build()
    }

    /**
     * Replaces all vehicle markers with one centered marker per vehicle, and a vehicle whose
     * marker can't be added is left out of the list.
     */
    private fun createVehicleMarkers(
        map: MapDelegate,
        vehicles: List<VehiclePosition>,
    ) {
        // delete previous vehicle markers
        vehicleMarkers.forEach {
            it.second.remove()
        }
        vehicleMarkers.clear()

        vehicles.forEach { vehicle ->
            val updatedVehicleIcon = MarkerOptions().apply {
                position(vehicle.latLng)
                anchor(.5f, .5f)
                // zIndex 1 is set here, while stop markers from addMarker set no zIndex.
                zIndex(1f)
                icon(
                    lineModeIconRes?.let { iconRes ->
                        val modeColorRes = getModeColor(lineMode, ColorIds.default_line_color)
                        val modeColor = getColor(context, modeColorRes)

                        getCachedDrawable(
                            context,
                            iconRes,
                            modeColor,
                            DrawableOptions(bearAngle = vehicle.bear),
                        )?.drawableToBitmap()
                            ?.let { bitmap ->
                                BitmapDescriptorFactory.fromBitmap(
                                    bitmap.scaleBitmap(vehicleIconSize, vehicleIconSize),
                                )
                            }
                    },
                )
            }

            val vehicleMarker = map.addMarker(updatedVehicleIcon)
            if (vehicleMarker != null) {
                vehicleMarkers += vehicle.id to vehicleMarker
            }
        }
    }

    /**
     * Builds a titled marker from an optional bitmap, and returns null when the map adds nothing.
     */
    private fun addMarker(
        map: MapDelegate,
        position: LatLng,
        title: String?,
        icon: Bitmap?,
    ): Marker? {
        val marker = MarkerOptions().apply {
            position(position)
            setTitle(title)
            icon(icon?.let { BitmapDescriptorFactory.fromBitmap(it) })
        }
        return map.addMarker(marker)
    }

    /**
     * Adds two polylines over the same points, a 6dp white one and a 4dp one in the line color, so
     * the colored route is edged in white, and both are recorded under the stop name.
     */
    private fun drawStopPolyline(
        map: MapDelegate,
        stopName: String,
        shape: String?,
        positions: List<LatLng>,
    ) {
        // default polyline
        PolylineOptions().apply {
            color(Color.WHITE)
            width(context.dpToPx(6).toFloat())
            // Falls back to the given positions when there is no shape or when addAll returns
            // null.
            if (shape == null || addAll(PolylineDecoder.decode(shape)) == null) {
                addAll(positions.toMutableList())
            }
            stopPolylines += stopName to map.addPolyline2(this)
        }

        // stop polyline
        PolylineOptions().apply {
            // Uses the default line color when lineColor can't be parsed.
            color(lineColor.parseColorOrDefault(ColorIds.default_line_color))
            width(context.dpToPx(4).toFloat())
            if (shape == null || addAll(PolylineDecoder.decode(shape)) == null) {
                addAll(positions.toMutableList())
            }
            stopPolylines += stopName to map.addPolyline2(this)
        }
    }

    /**
     * Forwards the map to the delegate first, then applies the map settings.
     */
    override fun onMapReady(map: MapDelegate) {
        mapDelegate.onMapReady(map)
        map.applyMapSettings()
    }

    /**
     * From direction 0 with a return direction it switches to return, and in every other case it
     * shows outward if that exists. For example, at 0 with no return direction it redraws outward
     * again, and at 1 with no outward direction nothing changes.
     */
    fun changeDirection() = viewModelScope.launch {
        withMap {
            val outwardDirection = lineStops.outwardDirection
            val returnDirection = lineStops.returnDirection
            if (direction == 0 && returnDirection != null) {
                direction++
                createStopShapes(this, returnDirection)
                val returnVehicles = vehicles.filterIsInstance<VehiclePosition.ReturnPosition>()
                createVehicleMarkers(this, returnVehicles)
            } else if (outwardDirection != null) {
                direction = 0
                createStopShapes(this, outwardDirection)
                val outwardVehicles = vehicles.filterIsInstance<VehiclePosition.OutwardPosition>()
                createVehicleMarkers(this, outwardVehicles)
            }
        }
    }

    override fun loadOperatorIcon(brand: AppNetwork.Operator, brandInPinIcon: Boolean, counter: Int?, iconSize: Int, marker: Marker, fromToValues: Pair<Float, Float>, duration: Int, interpolator: BaseInterpolator) {
        mapDelegate.loadOperatorIcon(brand, brandInPinIcon, counter, iconSize, marker, fromToValues, duration, interpolator)
    }

    override fun loadBrandIcon(brand: AppNetwork.Operator, brandInPinIcon: Boolean, iconSize: Int?, onBitmapRetrieved: (markerId: String, bitmapDescriptor: BitmapDescriptor) -> Unit): BitmapDescriptor? {
        return mapDelegate.loadBrandIcon(brand, brandInPinIcon, iconSize, onBitmapRetrieved)
    }

    /**
     * Empties the marker and polyline lists without removing those objects from the map, resets
     * started and clears the map delegate.
     */
    override fun onCleared() {
        stopMarkers.clear()
        vehicleMarkers.clear()
        stopPolylines.clear()
        started = false
        mapDelegate.clear()
        super.onCleared()
    }

    override fun animateMarkerIcon(iconWidth: Int, iconHeight: Int, marker: Marker, bitmap: Bitmap, counter: Int?, fromToValues: Pair<Float, Float>, interpolator: BaseInterpolator, duration: Int) {
        mapDelegate.animateMarkerIcon(iconWidth, iconHeight, marker, bitmap, counter, fromToValues, interpolator, duration)
    }

    companion object {
        /**
         * The interval is kept in milliseconds for delays and in seconds for the countdown, and
         * 30000ms must stay equal to the 30 seconds below.
         */
        private const val VEHICLE_POSITION_SERVICE_INTERVAL = 30000L
        private const val VEHICLE_POSITION_SERVICE_INTERVAL_IN_SEC = 30
    }
}
