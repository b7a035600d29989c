package server

import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import java.lang.reflect.Proxy

/**
 * The camera update factory of the phone's Play services maps module (server.MapRenderer's creator hands it to the maps
 * SDK as it initialises): each camera update wraps the factory call it was made from, its name and arguments, which the
 * renderer's stand-in server.MapRenderer applies to its camera. A test that shows a map resets the SDK after, as a new
 * process finds it (no factory, not initialised, no module loaded), so no later test finds it initialised.
 */
object MapCamera {

    fun factory(): ICameraUpdateFactoryDelegate = Proxy.newProxyInstance(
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

    fun install() {
        CameraUpdateFactory.zza(factory())
    }

    /**
     * zza refuses null: the factory's static field is cleared as the maps SDK leaves it before initialising, and so are
     * the initialiser's flag and the module it loaded.
     */
    fun reset() {
        CameraUpdateFactory::class.java.getDeclaredField("zza").apply { isAccessible = true }.set(null, null)
        MapsInitializer::class.java.getDeclaredField("zzb").apply { isAccessible = true }.set(null, false)
        Class.forName("com.google.android.gms.maps.internal.zzcc").getDeclaredField("zzc").apply { isAccessible = true }.set(null, null)
    }
}
