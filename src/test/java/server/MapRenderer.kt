package server

import android.app.Activity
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
import com.google.android.gms.maps.model.BitmapDescriptorFactory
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
 * The Google map renderer's part for the start command's `marker:NAME` step (a stand-in: Robolectric has no Play
 * services, so the home's MapView never creates its map). It hands the MapView's waiting OnMapReadyCallbacks (the
 * home's MapViewContainer.loadMap) a real GoogleMap over a delegate that keeps the markers and the marker click
 * listener the app registers, shows the start position at the home's default zoom, and taps a marker as the renderer
 * does: through that listener.
 */
object MapRenderer {

    private val delegates = java.util.WeakHashMap<MapView, Delegate>()

    /** Taps the home map's marker whose point is named [name]; false when the home shows no such marker. */
    fun tapMarker(activity: Activity, name: String): Boolean {
        val home = (activity as MainCalbeRio).navigationController.currentFragment() as? HomeFragment ?: return false
        val view = AppScreen.views(home.requireView()).filterIsInstance<MapView>().firstOrNull() ?: return false
        val map = delegates.getOrPut(view) { Delegate(activity).also { it.ready(view) } }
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
     * the renderer's map, as the SDK does once its renderer is ready: the screen's view model then loads and draws.
     */
    fun readyMapFragments(activity: Activity) {
        fun shown(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + shown(it.childFragmentManager) }
        shown((activity as FragmentActivity).supportFragmentManager).filterIsInstance<SupportMapFragment>()
            .forEach { Delegate(activity).ready(it, SupportMapFragment::class.java) }
    }

    /** The renderer's side of one map: the camera over the start position, the markers added, the click listener. */
    private class Delegate(activity: Activity) {
        val zoom = ResourcesCompat.getFloat(activity.resources, com.calberio.pribevio.R.dimen.home_map_default_zoom)
        private val center = KoinJavaComponent.getKoin().get<AppNetworkManager>().getNetwork().position
            .let { LatLng(it.latitude, it.longitude) }
        private val markers = mutableListOf<zzah>()
        var markerClick: zzav? = null

        fun bounds() = maps.LatLngBounds2(
            maps.LatLng2(center.latitude - 0.006, center.longitude - 0.012),
            maps.LatLng2(center.latitude + 0.006, center.longitude + 0.012),
        )

        private val map = standIn(IGoogleMapDelegate::class.java) { method, args ->
            when (method) {
                "addMarker" -> marker(args!![0] as MarkerOptions).also { markers += it }
                "setOnMarkerClickListener" -> { markerClick = args!![0] as zzav?; Unit }
                "getCameraPosition" -> CameraPosition(center, zoom, 0f, 0f)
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
                    else -> null
                }
            }
            return self
        }

        fun markerOf(name: String): zzah? = markers.firstOrNull { (Marker(it).tag as? MapPointV4)?.name == name }

        /** Hands the waiting callbacks of [view] (a [type]) this map, as the maps SDK does once its renderer is ready. */
        fun ready(view: Any, type: Class<*> = MapView::class.java) {
            MapCamera.install()
            BitmapDescriptorFactory.zza(standIn(zzi::class.java) { _, _ -> ObjectWrapper.wrap(Any()) })
            val helper = type.declaredFields.first { DeferredLifecycleHelper::class.java.isAssignableFrom(it.type) }
                .apply { isAccessible = true }.get(view)
            val waiting = helper.javaClass.declaredFields.first { List::class.java.isAssignableFrom(it.type) }
                .apply { isAccessible = true }.get(helper) as MutableList<*>
            val googleMap = GoogleMap(map)
            waiting.map { it as OnMapReadyCallback }.also { waiting.clear() }.forEach { it.onMapReady(googleMap) }
            AppScreen.idle()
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
