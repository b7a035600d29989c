/*
 * Registers the app's Koin bindings: a home FAB delegate, a user view model, the authentication
 * config, the main activity class and the start flow delegate. Singles are built once and shared,
 * while factories are built on each request. The authentication config is assembled from device,
 * package and address data.
 */
package com.selnozo.vianavigo.koin

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.Base64
import com.selnozo.vianavigo.data.IdfmStartFlowDelegate
import com.selnozo.vianavigo.views.MainVianavigo
import com.selnozo.vianavigo.views.VianavigoUserViewModel
import com.selnozo.vianavigo.views.home.HomeFabDelegateVianavigo
import com.calberio.pribevio.ui.home.HomeFabDelegate
import com.`is`.android.Parameters
import com.`is`.android.stif.authentication.koin.EndPoint
import com.`is`.android.stif.authentication.koin.StifAuthenticationConfig
import com.`is`.android.views.StartFlowDelegate
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module

val vianavigoModule = module {
    single<HomeFabDelegate> {
        HomeFabDelegateVianavigo(androidContext())
    }
    // Each injection gets a new view model, and Koin resolves its four dependencies from the graph
    // by type.
    factory {
        VianavigoUserViewModel(
            authenticationRepository = get(),
            tokenRepository = get(),
            userManager = get(),
            tagManager = get()
        )
    }

    single { provideStifAuthenticationConfig(androidContext()) }

    // Callers must request this with the same "mainActivityClass" qualifier to get the activity
    // class.
    factory<Class<out Activity>>(qualifier = StringQualifier("mainActivityClass")) {
        MainVianavigo::class.java
    }

    single<StartFlowDelegate> {
        IdfmStartFlowDelegate(get(), get())
    }
}

internal fun provideStifAuthenticationConfig(context: Context): StifAuthenticationConfig {
    val deviceName = Build.MANUFACTURER + "-" + Build.MODEL
    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    // longVersionCode exists only from API 28 (P), so older devices widen the int versionCode
    // instead.
    val packageVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        packageInfo.longVersionCode
    } else {
        @Suppress("DEPRECATION")
        packageInfo.versionCode.toLong()
    }
    // For version code 42 on manufacturer M and model X, this gives Android-42-(M-X).
    val deviceType = "Android-$packageVersionCode-($deviceName)"
    val identifier = "<client-id>:<client-secret>"
    // NO_WRAP keeps the encoded value on one line with no trailing newline, which a header value
    // requires.
    val credentials = "Basic ${Base64.encodeToString(identifier.toByteArray(), Base64.NO_WRAP)}"
    // The !! throws NullPointerException if no address is configured, so creating the single
    // fails.
    return StifAuthenticationConfig(
        EndPoint("InstantUser/v1/", "InstantUser/", Parameters.getOrConfigureAddress(context)!!),
        deviceType,
        credentials,
        18
    )
}
