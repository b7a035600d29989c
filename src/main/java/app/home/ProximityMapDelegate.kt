/*
 * Draws proximity overlays on the home map: two walk-radius circles around the user's location and
 * the service-zone polygons of the selected operator. Fetched map options and a temporary category
 * filter are merged into `mapOptionsState`, and every other flow is derived from that single
 * state. `initMap` must run first, since it starts all collectors in the view model's scope. Walk
 * circles are created once per tag and then animated to new positions. Operator zones are redrawn
 * whenever the operator id changes.
 */
package app.home

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.content.Context
import android.graphics.Color
import android.location.Address
import android.util.Property
import androidx.lifecycle.viewModelScope
import app.aroundme.mapfilters2.AroundMeOptionsFlowSource
import app.aroundme.options.keepOnlyData
import app.layout2.Categories
import app.core.result.Event2
import app.location.FusedLocationClient
import app.map.AddressLookup
import app.proximity.GetBrandDalbeNixUseCase
import app.util.offsetLongitude
import com.calberio.pribevio.ui.aroundme.WalkRadiusTextView
import com.calberio.pribevio.ui.home.HomeMapViewModel
import com.calberio.pribevio.ui.home.HomeViewModel
import com.calberio.pribevio.ui.home.TaggedListener
import com.calberio.pribevio.ui.home.createTaggedListener
import com.calberio.maps.model.Circle
import com.calberio.maps.model.Marker
import core.option.Option
import core.option.getOrElse
import core.option.getOrNull
import core.option.getOrThrow
import core.option.isNone
import core.option.none
import core.option.some
import dialog.mapping.getDialogMessage
import dialog.mapping.getDialogTitle
import dialog.mapping.hasDialog
import dialog.DialogBuilder
import dialog.createDialog
import app.transport.ZoneStatus
import android.content.DialogInterface
import org.mobilenativefoundation.store.store5.StoreReadResponse
import dalbenix.BrandServicePolygons
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import maps.BitmapDescriptorFactory
import maps.CircleOptions
import maps.Dash
import maps.Gap
import maps.LatLng2
import maps.Marker2
import maps.MarkerOptions
import maps.Overlay
import map.options.AroundMeCategory
import map.options.AroundMeItem
import map.options.MapOptions
import map.options.MapStyle
import android.location.Location
import logging.Logger2
import resources.R
import java.util.concurrent.ConcurrentHashMap

/**
 * Displays proximity data: walk radius circles around the current location
 * and the service zones of the selected operator.
 */
class ProximityMapDelegate internal constructor(
    private val brandDalbeNix: GetBrandDalbeNixUseCase,
    private val locationClient: FusedLocationClient,
    private val fetchAroundMeOptionsUseCase: AroundMeOptionsFlowSource,
    private val geocoder: AddressLookup,
    private val temporaryCategoryFilter: CategoryStateHolder,
): HomeScreenCallbacks {

    /**
     * Style used for the last `drawWalkRadius` call, so a style change can be detected and the
     * circles recreated in the new color.
     */
    private var currentStyle: MapStyle? = null

    /**
     * Single source of truth for the map options; it stays `none()` until the first options or
     * temporary filter arrive in `initMap`.
     */
    private val mapOptionsState: MutableStateFlow<Option<MapOptions>> = MutableStateFlow(none())
    private val tempFilterFlow = temporaryCategoryFilter.getCategories()
    /**
     * Each of these three derived flows maps `None` to `None` and `Some(options)` to `Some` of one
     * field: here `activeStyle`.
     */
    private val mapLayer: Flow<Option<MapStyle>> = mapOptionsState.flatMapLatest { a ->
        flow {
            if (a.isNone) {
                emit(none<MapStyle>())
            } else {
                this.emit(a.getOrThrow().activeStyle.some())
            }
        }
    }
    /**
     * Emits `Some(activeLayer)`; the inner value may itself be null when no layer is active.
     */
    private val mapOperatorLayer: Flow<Option<AroundMeCategory?>> = mapOptionsState.flatMapLatest { a ->
        flow {
            if (a.isNone) {
                emit(none<AroundMeCategory?>())
            } else {
                this.emit(a.getOrThrow().activeLayer.some())
            }
        }
    }

    /**
     * Despite its name, this carries `activeOperatorId`, which selects the operator whose zones
     * are drawn.
     */
    private val mapStyle: Flow<Option<String?>> = mapOptionsState.flatMapLatest { a ->
        flow {
            if (a.isNone) {
                emit(none())
            } else {
                emit(a.getOrThrow().activeOperatorId.some())
            }
        }
    }

    /**
     * One-shot signal; a `true` content, consumed once by the collector in `initMap`, clears all
     * drawables after the operator id becomes null.
     */
    private val operatorZonesVisible = MutableStateFlow(Event2(false))
    private val visibleOperatorZones: Flow<BrandServicePolygons> =
        mapStyle.flatMapLatest { a ->
            val brandId = a.getOrElse { null }
            // No operator selected: the previous zones are forgotten, and a clear is requested
            // only if some were drawn, so repeated null ids trigger no extra clears.
            if (brandId == null) {
                val wasVisible = operatorZones.isNotEmpty()
                operatorZones = emptyList()
                if (wasVisible) operatorZonesVisible.value = Event2(true)
                emptyFlow<StoreReadResponse<BrandServicePolygons>>()
            } else {
                // Zones for the chosen operator come from the use case; `keepOnlyData` then
                // reduces the store responses to their data before collection.
                brandDalbeNix.fetchDalbeNix(brandId)
            }
        }.keepOnlyData()

    /**
     * Seeded from the client at construction; `moveCamera` replaces it later.
     */
    private val locationState = MutableStateFlow<Event2<LatLng2>>(
        Event2(locationClient.getCurrentPositionOrDefault()))

    private val walkCircle: Flow<Address?> =
        locationState.map { null }.flowOn(Dispatchers.IO)

    private val addressFlow: Flow<Address?> = walkCircle

    /**
     * Polygons drawn by the last operator-zone pass; `getMarkers` returns this list.
     */
    private var operatorZones: List<Marker2> = emptyList()
    /**
     * Keyed by tag (`walk_radius_close`, `walk_radius_large`); these maps are written from
     * coroutines, and `drawWalkRadius` and `refresh` read and clear them.
     */
    private val markers = ConcurrentHashMap<String, Marker>()
    private val circles = ConcurrentHashMap<String, Circle>()

    override fun onModeChanged(mode: HomeViewModel.HomeMode, viewModel: HomeMapViewModel) {

    }

    override fun initMap(viewModel: HomeMapViewModel, fragmentContext: Context) {

        // Map Options
        var lastZoom = 0

        // Merges fetched options (`c`) with the temporary filter pair (`a`); every emission of
        // either source re-runs this block.
        combine(fetchAroundMeOptionsUseCase.observeOptions().keepOnlyData().filterNotNull().distinctUntilChanged(), tempFilterFlow) { c, a ->
            Logger2.info("Got either a temp filter or map options")
            Logger2.info("temp is $a")
            Logger2.info("options are $c")

            // The fetched options win when the temporary filter is empty or its first value does
            // not exceed `lastZoom`; otherwise `lastZoom` advances and the filter is applied.
            if(a.second.isNone || a.first <= lastZoom){
                Logger2.info("Setting values to normal mapOptions")
                // The compare-and-set loop retries until no other writer changed the state between
                // the read and the write.
                do {
                    val mapInput = mapOptionsState.value
                } while (!mapOptionsState.compareAndSet(mapInput, c.some()))
            }
            else{
                lastZoom = a.first
                Logger2.info("Setting values to temp mapoptions")
                do {
                    val mapInput = mapOptionsState.value
                    val temp: Option<MapOptions> = when(a.second){
                        is Option.None -> none()
                        is Option.Some -> MapOptions(
                        layers = listOf(),
                        filters = (a.second as Option.Some<List<Categories>>).data.map { AroundMeItem(it, AroundMeItem.State.Enabled) },
                        emptyList(), emptyList())
                        .some()
                    }
                    // Merge example: fetched filters A, B and C with temporary categories [B] give
                    // A disabled, B enabled with B's `lineItems` from the temporary list, and C
                    // disabled.
                    val temp2 = temp.getOrThrow()
                    val a2 = temp2.copy(
                        layers = c.layers,
                        operatorLayers = c.operatorLayers,
                        styles = c.styles,
                        filters = c.filters.map {
                            // A category's line items come from the temporary filter when it has
                            // the same category, otherwise the fetched items are kept.
                            it.copy(category = it.category.copy(lineItems = temp2.filters.firstOrNull {
                                t -> it.category.category == t.category.category
                            }?.category?.lineItems ?: it.category.lineItems),
                                state = if(temp2.filters.map { t -> t.category.category }.contains(it.category.category)) AroundMeItem.State.Enabled else AroundMeItem.State.Disabled )}

                    ).some()
                    Logger2.info("Options are now: $a2")
                } while (!mapOptionsState.compareAndSet(mapInput, a2))
            }
        }
            .launchIn(viewModel.viewModelScope)

        // Derives the category tag from the current filters.
        mapOptionsState.onEach {
            val mapOptions = it.getOrNull()
            ?: return@onEach // ignore null

            val categories = mapOptions.filters
            // Nothing is filtered when the list is empty or every item is enabled, so the tag is
            // cleared.
            if (categories.isEmpty()
                || categories.all { a -> a.state == AroundMeItem.State.Enabled }) {
                viewModel.setCategoryTag(null)
                return@onEach
            }

            // Example: A enabled and B disabled give the tag [A].
            val filtered = categories
                .filter { a -> a.state != AroundMeItem.State.Disabled }
                .map { a -> a.category }
            viewModel.setCategoryTag(filtered)
        }.launchIn(viewModel.viewModelScope)

        // Map Layer Options
        mapLayer
            .onEach { style ->
                if (!style.isNone) {
                    // A `None` style is skipped, so the map keeps its previous style until options
                    // arrive.
                    viewModel.setMapStyle(style.getOrThrow())
                }
            }.launchIn(viewModel.viewModelScope)

        viewModel.viewModelScope.launch {
            // `stateIn` suspends until the first complete triple, then each new style, layer or
            // location redraws the walk radius.
            mapWalkCircle(this).stateIn(this).onEach { (style, category, point) ->
                val enable = category == AroundMeCategory.WALKRADIUS
                drawWalkRadius(
                    fragmentContext,
                    enable,
                    style,
                    LatLng2(point.latitude, point.longitude),
                    viewModel
                )
            }.launchIn(this)
        }

        // Show operator zones
        visibleOperatorZones.onEach { shapes ->

            val overlays = viewModel.polygons.toList()
            // Splits the map's polygons into operator zones from the previous pass, recognised by
            // their listener tag, and all other overlays.
            val (ops, other) = overlays.partition {
                val listener = it.tag as? TaggedListener
                listener?.tag == "around-me-operator-layers"
            }

            // remove any old operator zones
            ops.onEach { it.remove() }

            // make a list of overlays without old operator zones
            viewModel.polygons.retainAll(other)

            // draw the new operator zones
            for (operatorZone in shapes.zones) {

                // tag each shape so a click opens the zone info
                val shapes = operatorZone.polygons.map { shape ->
                    shape.clickListener =
                        createTaggedListener("around-me-operator-layers") {
                            // Each polygon gets a tagged listener, so the next pass can find and
                            // remove it and a click can open the zone dialog.
                            onZoneClick(operatorZone, fragmentContext)
                        }
                    shape
                }

                viewModel.renewMapPoints(shapes, false)
            }

            // The zones just added are the current polygons minus the non-operator overlays kept
            // above.
            operatorZones = viewModel.polygons.toList() - other.toSet()

        }.launchIn(viewModel.viewModelScope)

        // Operator layer was turned off: clear the drawn zones
        operatorZonesVisible.onEach { event ->
            if (event.getContentIfNotHandled() == true) {
                // Reached only once per `true` event, because `getContentIfNotHandled` marks the
                // event as consumed.
                viewModel.removeAllDrawables()
            }
        }.launchIn(viewModel.viewModelScope)

    }

    override fun observeAddress(): Flow<Address?> = addressFlow

    override fun getMarkers(): List<Marker2> {
        return operatorZones
    }

    override fun isMapReady(): Boolean {
        return false
    }

    override fun refresh() {
        // Takes every walk-radius circle and label off the map and forgets them, so the next
        // `drawWalkRadius` creates fresh ones.
        markers.forEach { (_, marker) ->
            marker.remove()
        }
        circles.forEach { (_, marker) ->
            marker.remove()
        }
        markers.clear()
        circles.clear()
    }

    override fun moveCamera(where: LatLng2) {
        // Emits a new location value into `locationState`.
        locationState.value = Event2(where)
    }

    override fun getRoutes(): List<Overlay> = emptyList()

    fun drawWalkRadius(context: Context, enable: Boolean, style: MapStyle,
                       alternateLocation: LatLng2?, viewModel: HomeMapViewModel) {
        // The labels read 5 and 15 minutes and go with the 333.0 and 1000.0 radii passed below.
        val closeWalkRadius  = context.resources.getString(R.string.walk_radius_minutes, 5)
        val farWalkRadius = context.resources.getString(R.string.walk_radius_minutes, 15)


        // On disable or a style change, both circles and labels are removed. The following
        // `animateWalkRadius` calls then find no circle and recreate them in the new color rather
        // than moving the old ones.
        if (!enable || style != currentStyle) {

            circles["walk_radius_close"]?.remove()
            circles.remove("walk_radius_close")
            markers["walk_radius_close"]?.remove()
            markers.remove("walk_radius_close")

            circles["walk_radius_large"]?.remove()
            circles.remove("walk_radius_large")
            markers["walk_radius_large"]?.remove()
            markers.remove("walk_radius_large")
        }

        if (enable) {

            // Falls back to the client's current position when no location is passed.
            val position = alternateLocation
                ?: locationClient.getCurrentPositionOrDefault()

            // A dark stroke is used on the default style and a light stroke on satellite.
            val color = when (style) {
                MapStyle.DEFAULT -> Color.BLACK
                MapStyle.SATELLITE -> Color.WHITE
            }

            animateWalkRadius(context, viewModel, position, 333.0, closeWalkRadius, "walk_radius_close", color)
            animateWalkRadius(context, viewModel, position, 1000.0, farWalkRadius, "walk_radius_large", color)

        }

        // Updated even when disabled, so re-enabling with the same style keeps the existing
        // circles.
        currentStyle = style

    }

    /**
     * Interpolates latitude and longitude linearly. For example, fraction 0.5 between (0, 0) and
     * (10, 20) gives (5, 10).
     */
    class ZoneColorEvaluator : TypeEvaluator<LatLng2> {

        override fun evaluate(fraction: Float, startValue: LatLng2, endValue: LatLng2): LatLng2 {

            return LatLng2(
                latitude = startValue.latitude + (endValue.latitude - startValue.latitude) * fraction,
                longitude = startValue.longitude + (endValue.longitude - startValue.longitude) * fraction
            )
        }
    }

    /**
     * Creates the circle and label for `tag` when no circle exists yet; otherwise it moves both to
     * `position` over one second.
     */
    fun animateWalkRadius(context: Context,viewModel: HomeMapViewModel, position: LatLng2, radius: Double,
                          text: String, tag: String, strokeColor: Int){

        val circle = circles[tag]
        if(circle == null){
            // Creation runs asynchronously, so two calls can both see no circle. The `remove`
            // calls before storing drop whichever earlier circle or label was stored.
            viewModel.viewModelScope.launch {
                viewModel.withMap { map -> with(map) {
                    // PERIMETER
                    val c = addCircle2(
                        CircleOptions()
                            .setCenter(position)
                            .setVisible(false)
                            .setStrokeColor(strokeColor)
                            .setStrokeWidth(4f)
                            .setStrokePattern(
                                listOf(
                                    Dash(20f),
                                    Gap(10f)
                                )
                            )
                            .setClickable(true)
                            .setRadius(radius)
                    ).apply {
                        this.tag = tag
                    }

                    // Remove any old walk radius
                    circles[tag]?.remove()
                    circles[tag] = c

                    // draw text radius of the circle
                    val cm = addMarker(
                        MarkerOptions()
                            .setIcon(
                                BitmapDescriptorFactory.fromBitmap(
                                    WalkRadiusTextView.renderToBitmap(
                                        context,
                                        context.resources,
                                        text = text
                                    )
                                )
                            )
                            .setZIndex(1f)
                            .setPosition(position.offsetLongitude(radius - 15))
                    )
                    // `addMarker` may return null, in which case no label is stored and later
                    // moves return early at the marker check.
                    cm?.apply { this.tag = tag }
                    if (cm != null) {
                        markers[tag]?.remove()
                        markers[tag] = cm
                    }
                } }
            }
        }
        else {
                // Can move it
            val marker = markers[tag]
            // With a circle but no label, the circle is not moved either.
            if(marker == null)
                return
            val evalutor = ZoneColorEvaluator()
            // The properties are looked up by name, so `Marker` and `Circle` must expose accessors
            // for `position` and `center`.
            val markerGetter = Property.of<Marker, LatLng2>(Marker::class.java, LatLng2::class.java, "position")
            val circleGetter = Property.of<Circle, LatLng2>(Circle::class.java, LatLng2::class.java, "center")
            // The label sits at `position.offsetLongitude(radius - 15)`, for example an offset of
            // 318.0 for the 333.0 circle.
            val c1 = ObjectAnimator.ofObject(marker, markerGetter,
                evalutor, position.offsetLongitude(radius - 15)).setDuration(1000)
            val c2 = ObjectAnimator.ofObject(circle, circleGetter,
                evalutor, position).setDuration(1000)
            val combination = AnimatorSet()
            combination.playTogether(c1, c2)
            combination.start()
        }
    }

    /**
     * Combines style, active layer and the latest location. The location is shared with a null
     * start value and stays active for 5000 ms after the last subscriber leaves.
     */
    fun mapWalkCircle(scope: CoroutineScope): Flow<Triple<MapStyle, AroundMeCategory?, Location>> {
        return combine(
            mapLayer,
            mapOperatorLayer,
            locationClient.getLocationFlow(true)
                .stateIn(scope, SharingStarted.WhileSubscribed(5000), null)
        ) { a1, a2, a3 -> Triple(a1, a2, a3) }.flatMapLatest { (a, b, c) ->
            flow {
                // Emits nothing until style and layer are present and a location has been
                // received.
                if (!a.isNone && !b.isNone && c != null) {
                    emit(Triple(a.getOrThrow(), b.getOrThrow(), c))
                }
            }
        }
    }

    private fun onZoneClick(serviceZone: BrandServicePolygons.ServiceZone, context: Context) {
        // `valueOf` requires the zone type to have a restriction constant with the same name, or
        // it throws `IllegalArgumentException`.
        val restriction = ZoneStatus.Restriction.RestrictionType.valueOf(serviceZone.type.name)
        // Zone types without a dialog ignore clicks.
        if (restriction.hasDialog()) {
            context.createDialog {
                showZoneInfo(restriction, it, context)
            }.show()
        }
    }

    /**
     * Fills the dialog with the restriction's title and message, plus a neutral OK button that
     * only dismisses it.
     */
    private fun showZoneInfo(restriction: ZoneStatus.Restriction.RestrictionType, dialog: DialogBuilder<DialogInterface>, context: Context) {

        val messageId = restriction.getDialogMessage()
        val titleId = restriction.getDialogTitle()

        dialog.setMessageResource(messageId)
        dialog.setTitle(context.getString(titleId))
        dialog.setNeutralButtonRes(android.R.string.ok) { d -> d.dismiss() }

    }
}
