package server

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import app.config3.AppScreen
import app.map.shape.MapPointV4
import com.`is`.android.views.MainCalbeRio
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.pribevio.ui.home.HomeFragment
import com.google.android.gms.dynamic.DeferredLifecycleHelper
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzah
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.zzav
import com.google.android.gms.maps.internal.zzd
import com.google.android.gms.maps.internal.zzp
import com.google.android.gms.maps.internal.zzt
import com.google.android.gms.maps.internal.zzv
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import java.lang.reflect.Proxy
import org.koin.java.KoinJavaComponent
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowViewGroup
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import proximity.request.MapItemsContext

/**
 * The Google map renderer's part for the start command's `marker:NAME` step (a stand-in: Robolectric has no Play
 * services, so the home's MapView never creates its map). It hands the MapView's waiting OnMapReadyCallbacks (the
 * home's MapViewContainer.loadMap, a Compose GoogleMap's) a real GoogleMap over a delegate that keeps the markers and
 * the marker click listener the app registers, shows the start position at the home's default zoom, keeps the camera
 * the app moves or animates there (server.MapCamera's updates) and tells the camera listeners and an animation's
 * callback, as the renderer does once it has drawn, and taps a marker as the renderer does: through that listener.
 * In the start command a MapView's map comes at the main looper's next turn, as the SDK posts it ([PostedMapView]).
 */
object MapRenderer {

    private val delegates = java.util.WeakHashMap<MapView, Delegate>()

    /** Taps the home map's marker whose point is named [name]; false when the home shows no such marker. */
    fun tapMarker(activity: Activity, name: String): Boolean {
        val home = (activity as MainCalbeRio).navigationController.currentFragment() as? HomeFragment ?: return false
        val view = AppScreen.views(home.requireView()).filterIsInstance<MapView>().firstOrNull() ?: return false
        val map = delegates.getOrPut(view) { Delegate(activity) }.also { it.ready(view) }
        val model = home.mapViewModel
        // With no Play services the view model never moves the camera to the start (its init), so no camera move
        // fetches the shown area: the step fetches it as the camera's first move would, and the map draws its markers.
        if (model.items().values.none { it.name == name }) {
            model.fetchItems(model.viewModelScope, map.bounds(), map.zoom, MapItemsContext.HOME, null)
            idleUntil { model.items().values.any { it.name == name } }
        }
        model.refreshMarkers()
        idleUntil { map.markerOf(name) != null }
        val marker = map.markerOf(name) ?: return false
        map.markerClick!!.zzb(marker)
        AppScreen.idle()
        return true
    }

    /**
     * Hands each maps SDK fragment shown in [activity] (a SupportMapFragment, as the car-sharing stations map shows)
     * and each MapView of its windows (the home's, a Compose GoogleMap's, as the favourite creation screen shows) the
     * renderer's map, as the SDK does once its renderer is ready: the screen's view model then loads and draws.
     */
    fun readyMapFragments(activity: Activity) {
        fun shown(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + shown(it.childFragmentManager) }
        shown((activity as FragmentActivity).supportFragmentManager).filterIsInstance<SupportMapFragment>()
            .forEach { Delegate(activity).ready(it, SupportMapFragment::class.java) }
        AppScreen.windows(activity).flatMap(AppScreen::views).filterIsInstance<MapView>()
            .forEach { view -> delegates.getOrPut(view) { Delegate(activity) }.ready(view) }
    }

    /**
     * The maps SDK's MapView (a shadow in the start command's): a map asked for is handed at the main looper's next
     * turn, as the SDK posts it once the view's map is made, so what the app posts after (a search's place that moves
     * the camera of the home made again) finds that map, not only the step's end.
     */
    @Implements(MapView::class)
    class PostedMapView : ShadowViewGroup() {
        @RealObject private lateinit var view: MapView

        @Implementation
        fun getMapAsync(callback: OnMapReadyCallback) {
            reflector(Original::class.java, view).getMapAsync(callback)
            Handler(Looper.getMainLooper()).post { delegates.getOrPut(view) { Delegate(view.context) }.ready(view, idle = false) }
        }

        @ForType(MapView::class)
        interface Original {
            @Direct fun getMapAsync(callback: OnMapReadyCallback)
        }
    }

    /**
     * The renderer's side of one map: the camera (first over the start position), the markers added, the click and
     * camera listeners. The map shows a box of 0.012 by 0.024 degrees around the camera's target at the home's default
     * zoom, twice as large for each zoom level less.
     */
    private class Delegate(context: Context) {
        private val startZoom = ResourcesCompat.getFloat(context.resources, com.calberio.pribevio.R.dimen.home_map_default_zoom)
        private val markers = mutableListOf<zzah>()
        var markerClick: zzav? = null
        /** Where the app moved the camera; until it does, the network's centre (as loaded now) at the default zoom. */
        private var moved: CameraPosition? = null
        private val camera get() = moved ?: KoinJavaComponent.getKoin().get<AppNetworkManager>().getNetwork().position
            .let { CameraPosition(LatLng(it.latitude, it.longitude), startZoom, 0f, 0f) }
        private var moveStarted: zzv? = null
        private var moving: zzt? = null
        private var idle: zzp? = null
        val zoom get() = camera.zoom

        private fun scale() = Math.pow(2.0, (startZoom - camera.zoom).toDouble())

        fun bounds() = maps.LatLngBounds2(
            maps.LatLng2(camera.target.latitude - 0.006 * scale(), camera.target.longitude - 0.012 * scale()),
            maps.LatLng2(camera.target.latitude + 0.006 * scale(), camera.target.longitude + 0.012 * scale()),
        )

        /**
         * Moves the camera as [update] (a server.MapCamera update: the factory call and its arguments) asks, then tells
         * the listeners the app set (a move the app started, reason 3) and [done] the animation's end, as the renderer
         * does after drawing. Bounds are shown whole around their centre; a scroll by pixels leaves the camera.
         */
        private fun move(update: IObjectWrapper, done: zzd?) {
            val (name, args) = ObjectWrapper.unwrap(update) as Pair<*, *>
            args as List<*>
            fun at(target: LatLng = camera.target, zoom: Float = camera.zoom) = CameraPosition(target, zoom, camera.tilt, camera.bearing)
            moved = when (name) {
                "newCameraPosition" -> args[0] as CameraPosition
                "newLatLng" -> at(args[0] as LatLng)
                "newLatLngZoom" -> at(args[0] as LatLng, args[1] as Float)
                "zoomTo" -> at(zoom = args[0] as Float)
                "zoomBy", "zoomByWithFocus" -> at(zoom = camera.zoom + args[0] as Float)
                "zoomIn" -> at(zoom = camera.zoom + 1)
                "zoomOut" -> at(zoom = camera.zoom - 1)
                "newLatLngBounds", "newLatLngBoundsWithSize" -> (args[0] as LatLngBounds).let { b ->
                    val span = maxOf((b.northeast.latitude - b.southwest.latitude) / 0.012, (b.northeast.longitude - b.southwest.longitude) / 0.024)
                    at(b.center, minOf(21f, startZoom - (Math.log(span) / Math.log(2.0)).toFloat()))
                }
                else -> camera
            }
            Handler(Looper.getMainLooper()).post {
                moveStarted?.zzb(3)
                moving?.zzb()
                idle?.zzb()
                done?.zzc()
            }
        }

        private val map = standIn(IGoogleMapDelegate::class.java) { method, args ->
            when (method) {
                "addMarker" -> marker(args!![0] as MarkerOptions).also { markers += it }
                "clear" -> { markers.clear(); Unit }
                "setOnMarkerClickListener" -> { markerClick = args!![0] as zzav?; Unit }
                "setOnCameraMoveStartedListener" -> { moveStarted = args!![0] as zzv?; Unit }
                "setOnCameraMoveListener" -> { moving = args!![0] as zzt?; Unit }
                "setOnCameraIdleListener" -> { idle = args!![0] as zzp?; Unit }
                "moveCamera", "animateCamera" -> { move(args!![0] as IObjectWrapper, null); Unit }
                "animateCameraWithCallback" -> { move(args!![0] as IObjectWrapper, args[1] as zzd?); Unit }
                "animateCameraWithDurationAndCallback" -> { move(args!![0] as IObjectWrapper, args[2] as zzd?); Unit }
                "getCameraPosition" -> camera
                "getProjection" -> standIn(com.google.android.gms.maps.internal.IProjectionDelegate::class.java) { m, _ ->
                    if (m != "getVisibleRegion") null else bounds().let { b ->
                        val sw = LatLng(b.southwest.latitude, b.southwest.longitude)
                        val ne = LatLng(b.northeast.latitude, b.northeast.longitude)
                        VisibleRegion(LatLng(sw.latitude, ne.longitude), sw, ne, LatLng(ne.latitude, sw.longitude), LatLngBounds(sw, ne))
                    }
                }
                else -> null
            }
        }

        /** A marker that keeps its options' position and the tag the app sets (Marker.setTag/getTag call zzz/zzi). */
        private fun marker(options: MarkerOptions): zzah {
            var tag: Any? = null
            lateinit var self: zzah
            self = standIn(zzah::class.java) { method, args ->
                when (method) {
                    "zzg" -> System.identityHashCode(self)
                    "zzE" -> args!![0] === self
                    "zzj" -> options.position
                    "zzz" -> { tag = ObjectWrapper.unwrap(args!![0] as IObjectWrapper); Unit }
                    "zzi" -> ObjectWrapper.wrap(tag ?: Unit)
                    "zzo" -> { markers.remove(self); Unit }
                    else -> null
                }
            }
            return self
        }

        /** The marker named [name] that the map shows: one inside the box the camera shows. */
        fun markerOf(name: String): zzah? = markers.firstOrNull {
            (Marker(it).tag as? MapPointV4)?.name == name && bounds().contains(Marker(it).position.let { p -> maps.LatLng2(p.latitude, p.longitude) })
        }

        /** Hands the waiting callbacks of [view] (a [type]), if any, this map, as the maps SDK does once its renderer is ready. */
        fun ready(view: Any, type: Class<*> = MapView::class.java, idle: Boolean = true) {
            val helper = type.declaredFields.first { DeferredLifecycleHelper::class.java.isAssignableFrom(it.type) }
                .apply { isAccessible = true }.get(view)
            val waiting = helper.javaClass.declaredFields.first { List::class.java.isAssignableFrom(it.type) }
                .apply { isAccessible = true }.get(helper) as MutableList<*>
            if (waiting.isEmpty()) return
            MapCamera.install()
            BitmapDescriptorFactory.zza(standIn(zzi::class.java) { _, _ -> ObjectWrapper.wrap(Any()) })
            val googleMap = GoogleMap(map)
            waiting.map { it as OnMapReadyCallback }.also { waiting.clear() }.forEach { it.onMapReady(googleMap) }
            if (idle) AppScreen.idle()
        }
    }

    /** An object of the interface [type] whose calls go to [answer] (by method name); null gives the type's default. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> standIn(type: Class<T>, answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "asBinder" -> null
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args!![0]
                "toString" -> "renderer ${type.simpleName}"
                else -> answer(method.name, args) ?: when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    java.lang.Float.TYPE -> 0f
                    java.lang.Integer.TYPE -> 0
                    String::class.java -> ""
                    else -> if (method.returnType.isInterface) standIn(method.returnType) { _, _ -> null } else null
                }
            }
        } as T
}
