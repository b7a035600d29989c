package server

import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import java.lang.reflect.Proxy

/**
 * Robolectric has no Play services, so the maps SDK never initialises CameraUpdateFactory and a Compose map's camera
 * move (CameraUpdateFactory.newLatLngBounds in a LaunchedEffect) throws and ends the composition. A test that shows
 * such a map installs a plain delegate (each camera update wraps the factory call it was made from, its name and
 * arguments, which the renderer's stand-in server.MapRenderer applies to its camera; a map view under Robolectric
 * ignores it) and resets it after, so no later test finds the factory initialised.
 */
object MapCamera {

    fun install() {
        val delegate = Proxy.newProxyInstance(
            ICameraUpdateFactoryDelegate::class.java.classLoader,
            arrayOf(ICameraUpdateFactoryDelegate::class.java),
        ) { proxy, method, args ->
            when (method.name) {
                "asBinder" -> null
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                "toString" -> "MapCamera delegate"
                else -> ObjectWrapper.wrap(method.name to args.orEmpty().toList())
            }
        } as ICameraUpdateFactoryDelegate
        CameraUpdateFactory.zza(delegate)
    }

    /** zza refuses null: the factory's static field is cleared as the maps SDK leaves it before initialising. */
    fun reset() {
        CameraUpdateFactory::class.java.getDeclaredField("zza").apply { isAccessible = true }.set(null, null)
    }
}
