/*
 * Declares the Koin dependency graph: one HomeActivityBinder, one RequestConfig built from the
 * Android context, a factory giving the main activity class under a string qualifier, and one
 * StartupFlow. The imported personalinfo module is appended, so the value is a list of modules.
 */
package app.injection

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Base64
import app.di17.EndPoint
import app.di17.RequestConfig
import com.selnozo.vianavigo.views.MainVianavigo
import com.calberio.pribevio.ui.home.HomeActivityBinder
import app.config3.NetworkConfig
import home.HomeFragmentFactory
import homemap.HomeMapCallbacks
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module
import personalinfo.module
import app.main.StartupFlow

fun createApiClient(context: Context): RequestConfig {
    val versionCode = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
    // Gives a user agent such as Android-42-(<manufacturer>-<model>), where 42 is the installed
    // version code.
    val userAgent =
            "${Build.MANUFACTURER}-${Build.MODEL}".let { deviceDetails -> "Android-$versionCode-($deviceDetails)" }
    val credentials = "API_USER:API_PASSWORD".toByteArray(Charsets.UTF_8)
    // NO_WRAP keeps the Base64 text on one line, so the header value has no line break.
    val authKey = "Basic ${Base64.encodeToString(credentials, Base64.NO_WRAP)}"

    // Throws NullPointerException when no custom address is configured, so the client cannot be
    // built without one.
    val customAddress = NetworkConfig.getCustomAddress(context)!!
    return RequestConfig(EndPoint("ServiceUser/v1/", "ServiceUser/", customAddress), userAgent, authKey, 18)
}

val modules =
    module {
        single<HomeActivityBinder> { HomeMapCallbacks() }
        single {
            val context = androidContext()
            createApiClient(context)
             }
        factory(StringQualifier("mainActivityClass")) { MainVianavigo::class.java }
        single<StartupFlow> { HomeFragmentFactory(get<Context>(), get<SharedPreferences>()) }
    } + module
