package server

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.viewModelScope
import app.config3.AppScreen
import app.map.shape.MapPointV4
import com.`is`.android.views.MainCalbeRio
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.pribevio.ui.home.HomeFragment
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzah
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IMapFragmentDelegate
import com.google.android.gms.maps.internal.IMapViewDelegate
import com.google.android.gms.maps.internal.zzat
import com.google.android.gms.maps.internal.zzav
import com.google.android.gms.maps.internal.zzd
import com.google.android.gms.maps.internal.zzf
import com.google.android.gms.maps.internal.zzp
import com.google.android.gms.maps.internal.zzt
import com.google.android.gms.maps.internal.zzv
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import java.lang.reflect.Proxy
import org.koin.java.KoinJavaComponent
import proximity.request.MapItemsContext

/**
 * The Google map renderer's part for the start command's `marker:NAME` step (a stand-in): the maps module of the phone's
 * Play services (server.PlayServices), which the maps SDK loads as Play services' CreatorImpl, makes each MapView's and
 * map fragment's map here and hands their OnMapReadyCallbacks (the home's MapViewContainer.loadMap, a Compose
 * GoogleMap's) a real GoogleMap at the main looper's next turn, as the SDK posts it once the renderer is ready. The map
 * is a delegate that keeps the markers and the marker click listener the app registers, shows the start position at the
 * home's default zoom, keeps the camera the app moves or animates there (server.MapCamera's updates) and tells the
 * camera listeners and an animation's callback, as the renderer does once it has drawn, and taps a marker as the
 * renderer does: through that listener.
 */
object MapRenderer {

    /** The map of each view the module gave a MapView or map fragment. */
    private val rendered = java.util.WeakHashMap<View, Delegate>()

    /** The module's creator (ICreator), which CreatorImpl is: camera and bitmap factories, map views and fragments. */
    val creator: zzf = standIn(zzf::class.java) { method, args ->
        when (method) {
            "zze" -> MapCamera.factory()
            "zzj" -> standIn(zzi::class.java) { _, _ -> ObjectWrapper.wrap(Any()) }
            "zzg" -> delegateOf(ObjectWrapper.unwrap(args!![0] as IObjectWrapper) as Context, IMapViewDelegate::class.java)
            "zzf" -> delegateOf(ObjectWrapper.unwrap(args!![0] as IObjectWrapper) as Context, IMapFragmentDelegate::class.java)
            else -> null
        }
    }

    /** A map view's or fragment's delegate ([type]): its view and the map it hands its callbacks. */
    private fun <T> delegateOf(context: Context, type: Class<T>): T {
        val view = FrameLayout(context)
        val map = Delegate(context).also { rendered[view] = it }
        return standIn(type) { method, args ->
            when (method) {
                // A fragment's view made again (its screen shown again) takes the map's view from the one before.
                "getView", "onCreateView" -> ObjectWrapper.wrap(view.also { (it.parent as? ViewGroup)?.removeView(it) })
                "getMap" -> map.map
                "isReady" -> true
                "getMapAsync" -> { Handler(Looper.getMainLooper()).post { (args!![0] as zzat).zzb(map.map) }; Unit }
                else -> null
            }
        }
    }

    /** Taps the home map's marker whose point is named [name]; false when the home shows no such marker. */
    fun tapMarker(activity: Activity, name: String): Boolean {
        val home = (activity as MainCalbeRio).navigationController.currentFragment() as? HomeFragment ?: return false
        val map = AppScreen.views(home.requireView()).filterIsInstance<MapView>().firstOrNull()
            ?.let { AppScreen.views(it).firstNotNullOfOrNull(rendered::get) } ?: return false
        val model = home.mapViewModel
        // The renderer tells the camera idle as soon as it moved, and the view model cancels as the camera idles the
        // fetch its move started: the step fetches the shown area as that fetch would, and the map draws its markers.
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

        val map = standIn(IGoogleMapDelegate::class.java) { method, args ->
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
