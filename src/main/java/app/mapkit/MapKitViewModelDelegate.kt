/*
 * Adapts a MapDelegate that arrives later through onMapReady and gives the rest of the app camera,
 * padding and marker-icon operations on top of it. Suspending calls go through whenMapIsReady:
 * they run at once when a map is set, or wait on a channel that onMapReady feeds. Marker icons are
 * built from operator logos loaded with Coil, or from local drawables, then scaled and cached as
 * BitmapDescriptors in a companion LRU cache shared by every instance. Badge counters are drawn
 * onto those bitmaps, and a zero count turns the pin grayscale. clear() drops the map, so later
 * suspending calls wait for the next onMapReady.
 */
package app.mapkit

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.LayerDrawable
import android.view.animation.BaseInterpolator
import androidx.collection.LruCache
import androidx.core.content.ContextCompat
import app.map.camera.CameraUpdateFactory
import app.map.camera.MapDelegate
import camera.MapFeatures
import camera.MapRawResIds
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import app.resources4.ColorIds
import com.calberio.maps.model.Circle
import com.calberio.maps.model.Marker
import com.calberio.model.core.data.network.AppNetwork
import app.core.result.CoroutinesDispatcherProvider
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext
import app.location.FusedLocationClient
import logging.Logger2 as Logger
import maps.BitmapDescriptor
import maps.BitmapDescriptorFactory
import maps.LatLng2
import maps.LatLngBounds2
import maps.MapStyleOptions
import maps.Marker2
import maps.Overlay
import app.marker.buildIconDrawable
import app.marker.getModeBorderedDrawable
import app.marker.getModeColorRes
import app.resources6.BikeResIds
import resources.DimenIds
import app.resources6.ViewIds
import app.line3.TransportMode
import app.util.drawableToBitmap
import app.util.getColorCompat
import app.util.getDrawableCompat
import app.util.isFeatureEnabled
import app.util.scaleBitmap
import app.util.toGrayscale

class MapKitViewModelDelegate(
    val context: Context,
    override val locationClient: FusedLocationClient,
    private val dispatchers: CoroutinesDispatcherProvider,
) : MapBrandDelegate {

    /**
     * Set only by onMapReady and reset to null by clear; whenMapIsReady reads it to decide whether
     * to run a block now or wait.
     */
    var map: MapDelegate? = null
        private set

    /**
     * With RENDEZVOUS capacity, a send only completes when a whenMapIsReady caller is already
     * suspended in receive, so each send hands the map straight to one waiting caller.
     */
    private val mapReadyEvents = Channel<MapDelegate>(Channel.RENDEZVOUS)

    // number of callers that started waiting for the map
    private var pendingCount = 0

    override val isMapVisible: Boolean = true

    override var isMapLocked: Boolean = false

    override val overlays: List<Overlay> = ArrayList()

    override var markers: List<Marker2> = ArrayList()

    override val circles: List<Circle> = ArrayList()

    override var lastLatLng: LatLng2? = null

    override var lastZoom: Float? = null

    override suspend fun moveMapTo(location: LatLng2, zoom: Float?) {
        whenMapIsReady { map ->
            moveMapImmediately(map, location, zoom)
        }
    }

    override fun getMapOrNull(): MapDelegate? = map

    override suspend fun moveMapTo(bounds: LatLngBounds2, padding: Int) {
        whenMapIsReady { map ->
            moveMapToBoundsImmediately(map, bounds, padding)
        }
    }

    /**
     * Jumps the camera without animation; a null zoom keeps the current zoom and only recenters.
     */
    override fun moveMapImmediately(map: MapDelegate, latLng: LatLng2, zoom: Float?) {
        map.moveCamera(
            if (zoom != null) {
                CameraUpdateFactory.newLatLngZoom(latLng, zoom)
            } else {
                CameraUpdateFactory.newLatLng(latLng)
            }
        )
    }

    override suspend fun animateMapTo(location: LatLng2, zoom: Float?) {
        whenMapIsReady { map ->
            moveCamera(map, location, zoom)
        }
    }

    override fun moveMapToBoundsImmediately(map: MapDelegate, latLngBounds: LatLngBounds2, padding: Int) {
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, padding))
    }

    /**
     * Sends the map once for each counted waiter with trySend, which never suspends and does not
     * wait for a receiver. configureMap runs after the hand-off, so waiting blocks may see the map
     * before its UI settings and style are applied.
     */
    override fun onMapReady(map: MapDelegate) {
        this.map = map
        repeat(pendingCount) { mapReadyEvents.trySend(map) }
        map.configureMap()
    }

    /**
     * Animates back only when both a saved zoom and a saved position exist. Both are then cleared
     * either way, so a second call does nothing until new values are stored.
     */
    override fun resetMapState() {
        lastZoom?.let { zoom ->
            lastLatLng?.let { latLng ->
                map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
            }
        }
        lastLatLng = null
        lastZoom = null
    }

    override suspend fun setMapPadding(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int): Unit = whenMapIsReady {
        it.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    /**
     * Loads the logo asynchronously and, on success, animates the marker icon from the scaled
     * bitmap. onError is empty, so a failed load leaves the marker's icon unchanged.
     */
    override fun loadOperatorIcon(
        brand: AppNetwork.Operator,
        brandInPinIcon: Boolean,
        counter: Int?,
        iconSize: Int,
        marker: Marker,
        fromToValues: Pair<Float, Float>,
        duration: Int,
        interpolator: BaseInterpolator,
    ) {
        Logger.info("Using coil to load $brand")
        // allowHardware(false) keeps the decoded image a software bitmap, so it can be drawn into
        // a canvas and scaled below.
        val imageRequest = ImageRequest.Builder(context)
            .data(brand.logoUrl)
            .allowHardware(false)
            .scale(Scale.FIT)
            .target(
                onSuccess = { drawable ->
                    val bitmap = if (brandInPinIcon) {
                        // Places the logo inside the brand pin layer list by its layer id and
                        // renders the whole layer stack, so the logo appears within the pin shape.
                        val layerDrawable = context.getDrawableCompat(BikeResIds.brandPin) as LayerDrawable
                        layerDrawable.setDrawableByLayerId(ViewIds.brandLogo, drawable)
                        layerDrawable.drawableToBitmap()
                    } else {
                        drawable.drawableToBitmap()
                    }

                    val scaledFinalPinBitmap = bitmap.scaleBitmap(iconSize, iconSize)
                    Logger.info("created operator bitmap")
                    updateMarkerIcon(
                        iconSize,
                        marker,
                        scaledFinalPinBitmap,
                        counter,
                        fromToValues,
                        interpolator,
                        duration
                    )
                },
                onStart = { },
                onError = { },
            ).build()
        val imageLoader = Coil.imageLoader(imageRequest.context)
        imageLoader.enqueue(imageRequest)
    }

    override fun setMapPaddingImmediately(map: MapDelegate, paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int) {
        map.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    /**
     * Gestures are enabled only when the map is visible, location permission is granted and the
     * logo feature is off; otherwise this leaves the gesture settings as they are. The built-in
     * compass, zoom, toolbar and my-location controls are always hidden, and the raw-resource
     * style is applied last.
     */
    override fun MapDelegate.configureMap() {
        if (isMapVisible && locationClient.hasPermission() && !isLogoEnabled) {
            setAllGesturesEnabled(true)
        }

        getUiSettings2().apply {
            isCompassEnabled = false
            isZoomControlsEnabled = false
            isMapToolbarEnabled = false
            isMyLocationButtonEnabled = false
        }

        setMapStyle(MapStyleOptions.loadRawResourceStyle(context, MapRawResIds.mapStyle))
    }

    /**
     * Clears everything drawn on the map before dropping the reference and the saved camera
     * values.
     */
    override fun clear() {
        map?.clear()
        map = null
        lastZoom = null
        lastLatLng = null
    }

    /**
     * Returns the cached descriptor at once, or null while a load is running. In the null case the
     * callback is invoked later with the brand id and the new descriptor. A null iconSize falls
     * back to defaultIconSize.
     */
    override fun loadBrandIcon(
        brand: AppNetwork.Operator,
        brandInPinIcon: Boolean,
        iconSize: Int?,
        onBitmapRetrieved: (String, BitmapDescriptor) -> Unit,
    ): BitmapDescriptor? {
        return loadBrandIconAsync(brand, brandInPinIcon, iconSize ?: defaultIconSize) { id, bitmap ->
            onBitmapRetrieved(id, bitmap)
        }
    }

    private fun setMarkerIconWithBadge(
        bitmap: Bitmap,
        marker: Marker,
        counter: Int,
    ) {
        // Exceptions from setIcon are logged and swallowed, so a stale or removed marker does not
        // crash the caller.
        try {
            marker.setIcon(
                BitmapDescriptorFactory.fromBitmap(
                    drawCounterBadge(bitmap, counter)
                )
            )
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Reuses the bitmap of a cached brand icon when one exists. Otherwise it loads the bare logo
     * without the pin, scales it to a square of iconSize, and badges it. With no logo URL and no
     * cached icon, nothing is drawn.
     */
    override fun addCounterToBadge(
        brand: AppNetwork.Operator,
        counter: Int,
        iconSize: Int,
        marker: Marker,
    ) {
        Logger.debug("add counter to badge")
        val existingPin = iconCache[brand.id]
        val existingBitmap = existingPin?.bitmap
        if (existingBitmap != null) {
            addBadgeCounter(existingBitmap, marker, counter)
            return
        }
        val logoUrl = brand.logoUrl
        if (logoUrl != null) {
            val request = ImageRequest.Builder(context)
                .data(logoUrl)
                .allowHardware(false)
                .scale(Scale.FIT)
                .target(
                    onSuccess = { drawable ->
                        val bitmap = drawable.drawableToBitmap()
                        val scaledBitmap = bitmap.scaleBitmap(iconSize, iconSize)
                        addBadgeCounter(scaledBitmap, marker, counter)
                    },
                    onStart = {},
                    onError = {},
                ).build()
            val imageLoader = Coil.imageLoader(request.context)
            imageLoader.enqueue(request)
        }
    }

    /**
     * The call runs on the main dispatcher through whenMapIsReady, so it waits for the map if none
     * is set yet.
     */
    override suspend fun animateMapTo(
        latLng: LatLng2,
        zoom: Float,
        bearing: Float,
        tilt: Float,
    ): Unit = whenMapIsReady {
        it.animateCamera(
            CameraUpdateFactory.newLatLngZoomTilt(
                latLng,
                bearing,
                zoom,
                tilt,
            )
        )
    }

    /**
     * Despite its name, this animates the camera; animateMapTo uses it, while moveMapImmediately
     * is the jumping variant.
     */
    override fun moveCamera(map: MapDelegate, latLng: LatLng2, zoom: Float?) {
        map.animateCamera(
            if (zoom != null) {
                CameraUpdateFactory.newLatLngZoom(latLng, zoom)
            } else {
                CameraUpdateFactory.newLatLng(latLng)
            }
        )
    }

    private fun updateMarkerIcon(
        iconSize: Int,
        marker: Marker,
        bitmap: Bitmap,
        counter: Int?,
        fromToValues: Pair<Float, Float>,
        interpolator: BaseInterpolator,
        duration: Int,
    ) {
        // Passes iconSize as both width and height, so the animated icon stays square.
        animateMarkerIcon(
            iconSize,
            iconSize,
            marker,
            bitmap,
            counter,
            fromToValues,
            interpolator,
            duration
        )
    }

    private fun addBadgeCounter(
        bitmap: Bitmap,
        marker: Marker,
        counter: Int,
    ) {
        // A zero count gets a grayscale pin, so operators with nothing available look disabled.
        val pin = if (counter == 0) {
            bitmap.toGrayscale()
        } else {
            bitmap
        }
        setMarkerIconWithBadge(pin, marker, counter)
    }

    /**
     * The cache key is the icon resource id only, so after the first call the cached descriptor is
     * returned whatever iconSize or colorRes is passed. A null drawable fails on the !! with a
     * NullPointerException.
     */
    override fun createBrandIcon(
        iconSize: Int?,
        iconRes: Int,
        colorRes: Int,
    ): BitmapDescriptor = iconCache[iconRes.toString()] ?: run {
        val drawable = buildIconDrawable(context, iconRes, context.getColorCompat(colorRes))
        val bitmap = drawable?.drawableToBitmap()!!
        val scaledFinalPinBitmap = bitmap.scaleBitmap(iconSize ?: defaultIconSize, iconSize ?: defaultIconSize)
        val formattedBitmap = BitmapDescriptorFactory.fromBitmap(scaledFinalPinBitmap)
        iconCache.put(iconRes.toString(), formattedBitmap)
        formattedBitmap
    }

    // Draws the bitmap with a round counter badge in its top right corner
    private fun drawCounterBadge(
        bitmap: Bitmap,
        counter: Int,
        ratio: Float = 1.0f,
    ): Bitmap {
        // With ratio 1 the badge radius is 20, and the output bitmap is 20 pixels wider and taller
        // than the source, leaving room for the badge to stick out past the pin.
        val badgeRadius = 20f * ratio
        val bitmapPixels = badgeRadius.toInt()
        val mutableBitmap = Bitmap.createBitmap(
            bitmap.width + bitmapPixels,
            bitmap.height + bitmapPixels,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(mutableBitmap)
        // The source is drawn at (radius/2, radius), for example (10, 20). Its right edge
        // therefore lands 10 pixels inside the new width, and the top strip is left for the badge.
        canvas.drawBitmap(bitmap, badgeRadius / 2f, badgeRadius, null)
        val paintStyle = Paint(Paint.ANTI_ALIAS_FLAG)
        paintStyle.color = ContextCompat.getColor(
            context,
            if (counter == 0) ColorIds.badgeEmpty else ColorIds.badgeFilled
        )
        paintStyle.style = Paint.Style.FILL
        val borderedCircleStyle = Paint(Paint.ANTI_ALIAS_FLAG)
        borderedCircleStyle.color = ContextCompat.getColor(context, ColorIds.badgeBorder)
        borderedCircleStyle.strokeWidth = 2f
        borderedCircleStyle.style = Paint.Style.STROKE
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.textSize = badgeRadius
        textPaint.color = ContextCompat.getColor(context, ColorIds.badgeText)
        textPaint.textAlign = Paint.Align.CENTER
        // For ratio 1 the badge circle is centered at (width - 10, 30) with radius 20, so it
        // overlaps the pin's top-right corner. The text baseline sits at 35, which roughly centers
        // the 20-pixel digits vertically.
        val offset = 10f * ratio
        val centerX = bitmap.width - offset
        val centerY = offset + badgeRadius
        canvas.drawCircle(
            centerX,
            centerY,
            badgeRadius,
            paintStyle
        )
        // The same circle is drawn a second time as a 2-pixel stroke, putting a border over the
        // filled disc.
        canvas.drawCircle(
            centerX,
            centerY,
            badgeRadius,
            borderedCircleStyle
        )
        canvas.drawText(
            counter.toString(),
            centerX,
            centerY + 5f * ratio,
            textPaint
        )
        return mutableBitmap
    }

    /**
     * Only the first caller for a brand id starts a request. Callers that arrive while it is
     * pending get null, and their callbacks are never stored. On success the descriptor is cached,
     * the id leaves pendingBrandIds, and only the first caller's callback is invoked.
     */
    private fun loadBrandIconAsync(
        brand: AppNetwork.Operator,
        brandInPinIcon: Boolean,
        iconSize: Int,
        onBitmapRetrieved: ((String, BitmapDescriptor) -> Unit)?,
    ): BitmapDescriptor? {
        val existingIcon = iconCache[brand.id]
        if (existingIcon != null) {
            return existingIcon
        }

        if (pendingBrandIds.contains(brand.id)) {
            return null
        }

        pendingBrandIds.add(brand.id)
        Logger.info("Using coil to load $brand")

        val request = ImageRequest.Builder(context)
            .data(brand.logoUrl)
            .allowHardware(false)
            .scale(Scale.FIT)
            .target(
                onSuccess = { drawable ->
                    val bitmap = if (brandInPinIcon) {
                        val layerDrawable = context.getDrawableCompat(BikeResIds.brandPin) as LayerDrawable
                        layerDrawable.setDrawableByLayerId(ViewIds.brandLogo, drawable)
                        layerDrawable.drawableToBitmap()
                    } else {
                        drawable.drawableToBitmap()
                    }

                    val scaledFinalPinBitmap = bitmap.scaleBitmap(iconSize, iconSize)
                    Logger.info("created operator bitmap")
                    val bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(scaledFinalPinBitmap)
                    iconCache.put(brand.id, bitmapDescriptor)
                    pendingBrandIds.remove(brand.id)
                    onBitmapRetrieved?.invoke(brand.id, bitmapDescriptor)
                },
                onStart = { },
                onError = { },
            )
            .build()

        val imageLoader = Coil.imageLoader(request.context)
        imageLoader.enqueue(request)
        return null
    }

    override fun animateMarkerIcon(
        iconWidth: Int,
        iconHeight: Int,
        marker: Marker,
        bitmap: Bitmap,
        counter: Int?,
        fromToValues: Pair<Float, Float>,
        interpolator: BaseInterpolator,
        duration: Int,
    ) {
        // Each animation frame rescales the original bitmap by the current value. For example, a
        // 48-pixel icon at value 0.5 becomes 24 by 24. The marker gets a fresh descriptor on every
        // frame.
        ValueAnimator.ofFloat(fromToValues.first, fromToValues.second).apply {
            setDuration(duration.toLong())
            setInterpolator(interpolator)
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                val newWidth = (iconWidth * value)
                val newHeight = (iconHeight * value)
                val scaledBitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    newWidth.toInt(),
                    newHeight.toInt(),
                    true
                )
                val scaledPinBitmap = if (counter != null) {
                    val pinBitmap = if (counter == 0) {
                        scaledBitmap.toGrayscale()
                    } else {
                        scaledBitmap
                    }
                    // The badge scale uses the end value of the animation, not the current frame
                    // value, so the badge keeps one size while the pin grows or shrinks. A null
                    // counter skips the badge entirely.
                    drawCounterBadge(
                        bitmap = pinBitmap,
                        counter = counter,
                        ratio = fromToValues.second
                    )
                } else {
                    scaledBitmap
                }
                try {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(scaledPinBitmap))
                } catch (e: Exception) {
                    Logger.error(e)
                }
            }
            start()
        }
    }

    /**
     * Cached under the mode's color resource id, so modes sharing a color resource share one icon,
     * and the first iconSize used wins.
     */
    override fun getModeIcon(
        mode: TransportMode,
        iconSize: Int?,
    ): BitmapDescriptor = iconCache[mode.getModeColorRes().toString()] ?: run {
        val drawable = mode.getModeBorderedDrawable(context)
        val bitmap = drawable?.drawableToBitmap()!!
        val scaledBitmap = bitmap.scaleBitmap(iconSize ?: defaultIconSize, iconSize ?: defaultIconSize)
        val formattedBitmap = BitmapDescriptorFactory.fromBitmap(scaledBitmap)
        iconCache.put(mode.getModeColorRes().toString(), formattedBitmap)
        formattedBitmap
    }

    /**
     * Runs on the main dispatcher. The early return happens only for a non-null result; a null
     * result falls through to the waiting path, and the block then runs again with the map
     * received from the channel. pendingCount is incremented before suspending so that onMapReady
     * knows how many sends to attempt.
     */
    override suspend fun <R> whenMapIsReady(
        block: suspend (MapDelegate) -> R,
    ): R = withContext(dispatchers.main) {
        // let's try to compute the callback right away if the map is ready
        map?.let { block(it) }?.let { return@withContext it }

        // then the map is not ready yet, we will wait for it
        pendingCount++
        block(mapReadyEvents.receive())
    }

    companion object {
        /**
         * Companion fields are shared by every instance, so icons survive across delegates. The
         * 50-entry limit covers brand ids, icon resource ids and mode color ids together, because
         * all three use this one key space.
         */
        private val iconCache = LruCache<String, BitmapDescriptor>(50)
        private val layerCache = LruCache<String, LayerDrawable>(50)
    }

    /**
     * Resolved in pixels on first use and then kept for the instance's lifetime.
     */
    val defaultIconSize: Int by lazy {
        context.resources.getDimensionPixelSize(DimenIds.defaultIconSize)
    }

    /**
     * The feature flag is read once; later changes are not seen by configureMap.
     */
    private val isLogoEnabled: Boolean by lazy {
        context.isFeatureEnabled(MapFeatures.LOGO)
    }

    /**
     * Holds brand ids whose logo request is in flight. It is what stops loadBrandIconAsync from
     * enqueuing duplicate requests.
     */
    override val pendingBrandIds: MutableSet<String> = mutableSetOf()

    private val requestedBrandIds: MutableSet<String> = mutableSetOf()

}
