package server

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.Signature
import com.google.android.gms.common.internal.zzaa
import com.google.android.gms.dynamic.ObjectWrapper
import org.robolectric.Shadows.shadowOf

/**
 * The phone's Google Play services (a device stand-in: Robolectric's phone has none, while the app is made for one that
 * has them). The Play services app and the Play Store are installed in the package manager as a phone has them: signed
 * with Google's certificate (the first the library knows, the one it asks of an app that is not the system's) and at a
 * version no older than the build's play-services libraries (location 21.3.0), so GoogleApiAvailability's check and the
 * maps SDK's own find them. The maps SDK then loads its renderer from the Play services app: its maps module,
 * com.google.android.gms.maps.internal.CreatorImpl, is the renderer's stand-in ([MapRenderer]). Its wearable service is
 * unavailable, as on a phone without the Wear OS app: its bind is refused, so each Wearable call fails with API_UNAVAILABLE
 * (Robolectric's bind would hand the library a null binder once, and its later calls would wait for ever).
 */
object PlayServices {

    fun install(context: Context) {
        val known = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza").apply { isAccessible = true }.get(null) as Array<*>
        val certificate = ObjectWrapper.unwrap((known[0] as zzaa).zzd()) as ByteArray
        for (name in listOf("com.google.android.gms", "com.android.vending")) {
            shadowOf(context.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                @Suppress("DEPRECATION")
                versionCode = 21_300_000
                @Suppress("DEPRECATION")
                signatures = arrayOf(Signature(certificate))
            })
        }
        shadowOf(context.applicationContext as Application).declareActionUnbindable("com.google.android.gms.wearable.BIND")
    }
}
