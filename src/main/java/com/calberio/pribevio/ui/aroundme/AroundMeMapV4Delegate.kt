/*
 * Keeps the around-me map's markers in step with proximity items fetched for the visible bounds.
 * Fetched items are merged into an id-keyed map and a quad tree. displayMarkers then queries the
 * tree for the viewport, diffs the result against the markers already on the map, and adds,
 * removes or re-icons markers on the main dispatcher. attachMapDelegate must run before any map
 * access, initMapData builds the tree once and draws the shape overlay, and beginListeningToEvents
 * starts the first fetch and the render queue collector. The items, markers, quadTree, currentZoom
 * and selectedMarker state is read on the computation dispatcher and written on the main one.
 */
package com.calberio.pribevio.ui.aroundme

import android.animation.ValueAnimator
import android.content.Context
import android.os.Trace
import android.view.animation.BaseInterpolator
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event
import app.map.camera.MapDelegate
import app.mapkit.MapBrandDelegate
import app.proximity.GetProximityMapItemsV4UseCase
import app.proximity.GetProximityShapesUseCase
import app.quadtree.QuadTree
import app.quadtree.toQuadBounds
import app.resources.R
import logging.Logger2
import com.calberio.core.util.coroutines.task
import com.calberio.core.utilities.result.Result
import app.map.shape.MapPoint
import app.map.shape.MapPointV4
import app.map.shape.MapShape
import app.map.shape.TileRenderer
import app.map.shape.getRenderingDimensionPx
import app.map.shape.getShapeOffsets
import com.calberio.pribevio.ui.home.HomeViewModel
import com.calberio.maps.model.Marker
import com.calberio.model.core.data.network.AppNetworkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import maps.BitmapDescriptor
import maps.LatLngBounds2
import maps.MarkerOptions
import maps.TileOverlayOptions
import map.marker.MapMarkerController
import map.marker.MapPointBitmapDelegate
import map.marker.MarkerFilter
import proximity.clustering.ClusterDisplay
import proximity.request.MapItemsContext
import java.util.concurrent.ConcurrentHashMap
import kotlin.system.measureTimeMillis

/**
 * Implements both the marker controller and the bitmap delegate contract, forwarding bitmap
 * loading to the injected bitmapDelegate.
 */
class AroundMeMapV4Delegate internal constructor(
    private val context: Context,
    private val appNetworkManager: AppNetworkManager,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val getMapItems: GetProximityMapItemsV4UseCase,
    private val filteringDelegate: MarkerFilter,
    private val bitmapDelegate: MapPointBitmapDelegate,
    private val getShapes: GetProximityShapesUseCase
) : MapMarkerController, MapPointBitmapDelegate {

    /**
     * Set only by attachMapDelegate; getMapOrNull and clear guard against it not being set yet.
     */
    private lateinit var mapDelegate: MapBrandDelegate

    /**
     * The marker of this item is skipped by visibility filtering, zoom updates, icon updates and
     * removal, so it keeps its icon while other markers change.
     */
    override var selectedMarker: Pair<MapPointV4, Marker>? = null

    /**
     * Set once by initMapData and not reset here, so every later initMapData call returns false.
     */
    private var initialized = false

    /**
     * Zoom percentage used for the last marker display
     */
    private var currentZoom = 0f

    /**
     * Quad tree holding every known item, used to find the items of the visible region
     */
    var quadTree: QuadTree? = null
        private set

    private var visibleBounds: LatLngBounds2? = null

    /**
     * Only the latest fetch is kept: a new bounds request cancels the previous job before its
     * result can redraw markers.
     */
    private var displayJob: Job? = null

    /**
     * Keyed by item id in insertion order; filterMapMarkers adds to it and nothing in this class
     * removes from it.
     */
    override val items: MutableMap<String, MapPointV4> = LinkedHashMap()

    /**
     * Keyed by item id like items; read on the computation dispatcher and mutated on the main one,
     * hence a concurrent map.
     */
    override val markers = ConcurrentHashMap<String, Marker>()

    private var mapZoom = 16f

    private var enabled = true

    override val pendingMarkerOptions: MutableList<Pair<MapPointV4, MarkerOptions>> = ArrayList()

    /**
     * Passed to task as its loading flag and exposed read-only through observeEnabled.
     */
    private val loadingState = MutableLiveData<Boolean>()

    /**
     * Reused on every display pass to fade newly added markers from alpha 0 to 1.
     */
    private val zoomAnimator = ValueAnimator.ofFloat(0f, 1f)

    /**
     * Read from resources on first access only.
     */
    val minIconSize: Int by lazy { context.resources.getInteger(R.integer.min_icon_size) }
    val maxIconSize: Int by lazy { context.resources.getInteger(R.integer.max_icon_size) }

    /**
     * Marker render requests, each one redraws the markers
     */
    private val renderQueue = MutableSharedFlow<Event<Unit>>(0, 1, BufferOverflow.DROP_LATEST)

    /**
     * Shapes drawn on the map as a tile overlay
     */
    private var shapeList: List<MapShape> = emptyList()

    override fun onModeChanged(scope: CoroutineScope, mode: HomeViewModel.HomeMode) {
    }

    override val observeEnabled: LiveData<Boolean>
        get() = loadingState

    override fun getDataFromBounds(
        scope: CoroutineScope,
        bounds: LatLngBounds2,
        zoomLevel: Float,
        context: MapItemsContext,
        proximityFilter: String?
    ) {
        displayJob?.cancel()
        displayJob = scope.task(loading = loadingState) {
            // The zoom level is sent as a percentage, and a non-null proximityFilter replaces the
            // context name as the request filter.
            request { getMapItems(bounds, zoomToPercent(zoomLevel), proximityFilter ?: context.name) }
            // On success the items are merged and markers redrawn; on failure nothing on the map
            // changes.
            success { newItems -> filterMapMarkers(newItems, bounds) }
        }
    }

    /**
     * Adds, removes and updates the markers of the visible region for the current zoom level
     */
    override suspend fun displayMarkers() {
        // Camera and projection are read on the main dispatcher before the diff work moves to the
        // computation dispatcher.
        withContext(dispatcherProvider.main) {
            val map = getMapOrNull() ?: return@withContext
            val zoom = map.getCameraPosition2().zoom
            val zoomPercentage = zoomToPercent(zoom)
            val visibleRegion = map.getProjection2().visibleRegion().bounds()
            withContext(dispatcherProvider.computation) {
                // Items visible in the current viewport
                val visibleItems = items.filterVisibleItems(visibleRegion)
                // A key can be added by both the filter check and findRemovedKeys; the second
                // removeMarker call finds no marker and does nothing.
                val keysToRemove = mutableListOf<String>()
                // Markers whose item no longer matches the filter
                keysToRemove.addAll(
                    markers.filterNot { entry ->
                        val item = items[entry.key] as? MapPointV4
                        // A marker is dropped when its item is no longer known or no longer
                        // matches the filter.
                        item != null && filter.matches(item)
                    }.map { it.key }.toList()
                )
                // Markers displayed before refreshing the map
                val currentKeys = markers.keys().toList()
                val newItems = visibleItems.filter { !currentKeys.contains(it.key) }
                // Displayed items with no display at the new zoom lose their marker.
                keysToRemove.addAll(visibleItems.findRemovedKeys(zoomPercentage, currentKeys))
                val changedItems = visibleItems.applyZoomFilter(zoomPercentage, currentKeys)
                withContext(dispatcherProvider.main) {
                    // end() jumps the previous fade to its final value, so markers added last pass
                    // reach alpha 1 before the listener is replaced.
                    if (zoomAnimator.isRunning) zoomAnimator.end()
                    keysToRemove.forEach { removeMarker(it) }
                    // selectedDisplay is refreshed before addMarker reads it; items with no
                    // display there get no marker and are not recorded, so they count as new again
                    // next pass.
                    val addedMarkers = newItems.mapNotNull { entry ->
                        entry.value.updateSelectedDisplay(zoomPercentage)
                        addMarker(entry.value)?.also { markers[entry.key] = it }
                    }

                    // Fade in the added markers
                    zoomAnimator.cancel()
                    // Old listeners are removed so the previous batch of markers is not faded
                    // again.
                    zoomAnimator.removeAllUpdateListeners()
                    zoomAnimator.duration = 150L
                    zoomAnimator.addUpdateListener { animator ->
                        addedMarkers.forEach { marker ->
                            marker.alpha = animator.animatedValue as Float
                        }
                    }
                    zoomAnimator.start()
                    // Lets other main-thread work run between the fade start and the icon updates.
                    yield()

                    for (entry in changedItems) {
                        val display = entry.value.getDisplayForZoom(zoomPercentage)
                        val marker = markers[entry.key]
                        if (marker != null) {
                            val updatedMarker = marker.updateMarker(entry.value, display)
                            // A null result means the item is the selected one, so its marker and
                            // selectedDisplay stay as they are.
                            if (updatedMarker != null) {
                                entry.value.updateSelectedDisplay(zoomPercentage)
                                markers[entry.key] = updatedMarker
                            }
                        }
                    }
                    // Stored so the next applyZoomFilter call compares displays against this zoom.
                    currentZoom = zoomPercentage
                }
            }
        }
    }

    /**
     * Fetches all the shapes and draws them on the map
     */
    suspend fun fetchShapes() {
        val result = getShapes()
        // A failed fetch leaves an empty list, and the overlay is still added with nothing to
        // draw.
        shapeList = when (result) {
            is Result.Error -> emptyList()
            is Result.Success -> result.data
        }
        withContext(dispatcherProvider.main) {
            // Skipped when no map is available; the shapes are kept in shapeList either way.
            getMapOrNull()?.addTileOverlay(TileOverlayOptions().tileProvider(TileRenderer(shapeList)))
        }
    }

    /**
     * Filters out the items that are not visible in the current viewport,
     * that don't match the filter or that are selected, sorted by priority
     * @param mapVisibleRegion current viewport bounds of the map
     *
     * @return visible items
     */
    private fun Map<String, MapPointV4>.filterVisibleItems(
        mapVisibleRegion: LatLngBounds2
    ): Map<String, MapPointV4> {
        Trace.beginSection("fetching visible items")
        // A cleared tree (see clear) is rebuilt here from every known item.
        val visibleIds = try {
            (quadTree ?: buildClusterer()).query(mapVisibleRegion.toQuadBounds()).map { it.id }
        } finally {
            Trace.endSection()
        }

        Trace.beginSection("Filtering and sorting items")
        try {
            // sortedBy puts items with a null priority first, then ascending priorities; toMap
            // keeps that order, so new markers are added lowest priority value first.
            return asSequence()
                .filter { it.value is MapPointV4 }
                .filter { filter.matches(it.value) }
                .filter { visibleIds.contains(it.key) }
                .filter { it.value.id != selectedMarker?.first?.id }
                .map { it.key to it.value as MapPointV4 }
                .sortedBy { it.second.selectedDisplay?.priority }
                .toMap()
        } finally {
            Trace.endSection()
        }
    }

    override suspend fun filterMapMarkers(newItems: List<MapPointV4>, bounds: LatLngBounds2) {
        withContext(dispatcherProvider.computation) {
            for (item in newItems) {
                // put returns null only for a new id, so only new items go into the tree; a known
                // id gets its map value replaced without a second tree insert.
                if (items.put(item.id, item) == null) {
                    // With no tree yet, nothing is inserted; buildClusterer later reads every item
                    // from items.
                    quadTree?.insert(item)
                }
            }
            // Redraws right after merging so the new items show without waiting for a render
            // request.
            displayMarkers()
        }
    }

    /**
     * Finds the displayed items that have no display at the given zoom percentage
     * @param zoomPercentage current zoom percentage of the map
     * @param currentKeys keys of the markers currently displayed on the map
     *
     * @return keys of the markers to remove
     */
    private fun Map<String, MapPointV4>.findRemovedKeys(
        zoomPercentage: Float,
        currentKeys: List<String>
    ): List<String> {
        // Only items that already have a marker are checked, so new items with no display are
        // never listed here.
        return asSequence()
            .filter { currentKeys.contains(it.key) && it.value.getDisplayForZoom(zoomPercentage) == null }
            .map { it.key }
            .toList()
    }

    /**
     * Finds the displayed items, other than the selected one, whose display changes with the zoom percentage
     * @param zoomPercentage current zoom percentage of the map
     * @param currentKeys keys of the markers currently displayed on the map
     *
     * @return items whose marker has to be updated
     */
    private fun Map<String, MapPointV4>.applyZoomFilter(
        zoomPercentage: Float,
        currentKeys: List<String>
    ): Map<String, MapPointV4> {
        // The selected item is excluded so its enlarged icon is not reset by a zoom change.
        return asSequence()
            .filter { it.value.id != selectedMarker?.first?.id }
            .filter { entry ->
                val currentDisplay = entry.value.selectedDisplay
                // Example: zoom 15 to 16 moves from about 71.4 to 76.2 percent; the item is kept
                // when its display at 71.4 differs from its display at 76.2, or when its stored
                // selectedDisplay no longer equals the display at 71.4.
                val previousDisplay = entry.value.getDisplayForZoom(currentZoom)
                val newDisplay = entry.value.getDisplayForZoom(zoomPercentage)
                currentKeys.contains(entry.key) &&
                    (previousDisplay != newDisplay || previousDisplay != currentDisplay)
            }
            .associate { it.key to it.value }
    }

    override fun setMinZoom(minZoom: Float) {
        mapZoom = minZoom
    }

    override fun onStart(scope: CoroutineScope) {
        super.onStart(scope)
    }

    private fun getMapOrNull(): MapDelegate? {
        // runCatching turns the exception from reading an unset lateinit property into null.
        return runCatching { mapDelegate.getMapOrNull() }.getOrNull()
    }

    private fun networkBounds(): LatLngBounds2 {
        // Used as the root bounds of the quad tree, so items outside the network bounds fall
        // outside it.
        return appNetworkManager.network.bounds
    }

    override suspend fun MapPoint.loadBitmap(
        display: ClusterDisplay?,
        onMapPointBitmapLoaded: suspend (id: String, bitmapDescriptor: BitmapDescriptor) -> Unit,
    ): BitmapDescriptor {
        // The receiver is re-bound so the delegate's extension runs on this point.
        return with(bitmapDelegate) { this@loadBitmap.loadBitmap(display, onMapPointBitmapLoaded) }
    }

    override fun attachMapDelegate(mapDelegate: MapBrandDelegate) {
        // A map attached anew (the home's view made again) holds none of the markers kept for the one before.
        markers.clear()
        selectedMarker = null
        this.mapDelegate = mapDelegate
    }

    override fun getMarkerSize(item: MapPointV4): Int {
        // Passing a null display asks for the default rendering size.
        return item.getRenderingDimensionPx(null, context)
    }

    /**
     * Converts a zoom level to a percentage
     */
    private fun zoomToPercent(zoomLevel: Float): Float {
        // Divides by 21 to give a percentage: zoom 16 gives about 76.2, zoom 21 gives 100.
        return zoomLevel * 100 / 21f
    }

    override fun beginListeningToEvents(
        scope: CoroutineScope,
        visibleBounds: LatLngBounds2,
        zoomLevel: Float,
        proximityFilter: String?
    ) {
        this.visibleBounds = visibleBounds
        // The first fetch for the starting bounds runs before the render collector is launched.
        getDataFromBounds(scope, visibleBounds, zoomLevel, MapItemsContext.HOME_CLUSTERING, proximityFilter)
        renderQueue.onEach {
            Logger2.debug("MarkerRenderQueue: Rendering markers")
            // displayMarkers runs inside the collector, so renders never overlap; the 50 ms delay
            // adds a gap after each one.
            val elapsed = measureTimeMillis { displayMarkers() }
            Logger2.debug("MarkerRenderQueue: Display Markers : ${elapsed}ms")
            delay(50L)
        }.launchIn(scope)
    }

    /**
     * Removes all markers
     */
    override fun clear() {
        // Clearing the map removes the marker objects, and the key map is emptied to match.
        markers.clear()
        // Removes all markers from the map
        if (::mapDelegate.isInitialized) {
            mapDelegate.clear()
        }
        // Reset QuadTree
        quadTree = null
    }

    /**
     * Builds the quad tree with every known item
     */
    private fun buildClusterer(): QuadTree {
        // items is copied first so the loop does not walk the live map while other coroutines
        // change it.
        val newTree = QuadTree(networkBounds().toQuadBounds())
        for (entry in items.toMap()) {
            newTree.insert(entry.value)
        }

        quadTree = newTree
        return newTree
    }

    override fun initMapData(
        scope: CoroutineScope,
        mapDelegate: MapBrandDelegate,
        zoomLevel: Float,
        visibleBounds: LatLngBounds2
    ): Boolean {
        // Returns false on repeat calls so callers can tell whether setup ran.
        if (initialized) {
            return false
        }
        initialized = true

        // Initializing the quadtree
        buildClusterer()
        // Fetching all the shapes
        scope.launch(dispatcherProvider.io) {
            // Shapes load on the io dispatcher; fetchShapes moves to main itself to add the
            // overlay.
            fetchShapes()
        }

        return true
    }

    override suspend fun addMarker(item: MapPointV4): Marker? {
        // Unlike most map calls here, a missing map throws instead of returning null.
        val map = getMapOrNull() ?: throw NullPointerException("Map is not ready to display markers")

        if (item.selectedDisplay == null) return null
        val bitmap = withContext(dispatcherProvider.computation) {
            // The callback swaps the marker's icon later if the bitmap finishes loading after this
            // call returns.
            item.loadBitmap(item.selectedDisplay) { id, bitmap -> updateMarkersWithBitmap(id, bitmap) }
        }
        val anchorOffset = item.getShapeOffsets(item.selectedDisplay?.renderType)
        val markerOptions = MarkerOptions().apply {
            position(item.latLng)
            anchor(anchorOffset.first, anchorOffset.second)
            icon(bitmap)
            zIndex(item.zIndex)
        }.setAlpha(0f)

        return map.addMarker(markerOptions)?.apply {
            // The tag carries the item so animateIconSize can read it back from a clicked marker.
            tag = item
        }
    }

    private suspend fun Marker.updateMarker(
        item: MapPointV4,
        display: ClusterDisplay?
    ): Marker? {
        // The selected marker keeps its current icon
        if (item.id == selectedMarker?.first?.id) return null

        val anchorOffset = item.getShapeOffsets(display?.renderType)
        val bitmap = withContext(dispatcherProvider.computation) {
            item.loadBitmap(display) { id, bitmap -> updateMarkersWithBitmap(id, bitmap) }
        }

        // On IllegalArgumentException the error is logged and the marker is still returned, so the
        // caller keeps it in markers.
        try {
            // Update the marker
            setIcon(bitmap)
            setAnchor(anchorOffset.first, anchorOffset.second)
            tag = item
            return this
        } catch (exception: IllegalArgumentException) {
            Logger2.error(exception)
            return this
        }
    }

    private suspend fun updateMarkersWithBitmap(id: String, bitmap: BitmapDescriptor) =
        withContext(dispatcherProvider.main) {
            // A marker removed before its bitmap loaded is no longer in markers, so the update
            // does nothing.
            markers[id]?.setIcon(bitmap)
        }

    override fun addItem(item: MapPointV4) {
        // Adds the item to the QuadTree if it exists
        quadTree?.insert(item)
    }

    override val zoom: Float?
        get() = null

    override fun removeMarker(mapItemId: String) {
        // The selected marker is never removed
        if (mapItemId == selectedMarker?.first?.id) return
        try {
            // The map marker is removed first, then the key, so a throwing remove() leaves the
            // entry in place and logs the error.
            markers[mapItemId]?.remove()
            markers.remove(mapItemId)
        } catch (e: IllegalArgumentException) {
            Logger2.error(e)
        }
    }

    override suspend fun MapPointV4.animateIconSize(
        mapDelegate: MapBrandDelegate,
        clickedMarker: Marker,
        range: Pair<Float, Float>,
        interpolator: BaseInterpolator,
        duration: Int,
        scope: CoroutineScope,
        getMarkerSizeFromItem: (MapPointV4) -> Int
    ) = withContext(dispatcherProvider.main) {
        // Markers whose tag is not an item are left unanimated.
        val item = clickedMarker.tag as? MapPointV4 ?: return@withContext
        val bitmap = withContext(dispatcherProvider.computation) {
            // The load callback is ignored; only the bitmap returned right away is used.
            item.loadBitmap(item.selectedDisplay) { _, _ -> }.bitmap
        }
        // Without a bitmap there is no size to animate from, so nothing happens.
        if (bitmap != null) {
            mapDelegate.animateMarkerIcon(
                bitmap.width,
                bitmap.height,
                clickedMarker,
                bitmap,
                counter = null,
                fromToValues = range,
                interpolator = interpolator,
                duration = duration
            )
        }
    }

    override fun updateVisibleBounds(visibleBounds: LatLngBounds2) {
        this.visibleBounds = visibleBounds
    }

    override val filter: MarkerFilter
        get() = filteringDelegate

    companion object {}
}
