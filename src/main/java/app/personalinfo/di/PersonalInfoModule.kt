/*
 * Registers a Koin module that creates a FirebaseFeatureFlags and exposes it as
 * FeatureFlagService, reading the server environment from the Android context.
 */
package app.personalinfo.di

import com.google.firebase.remoteconfig.FirebaseRemoteConfig as AppConfigLoader
import app.featureflag.FeatureFlagService
import app.remoteconfig.FirebaseFeatureFlags
import com.calberio.core.util.getServerEnvironment
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

val personalInfoModule = module {

    // As a factory, each injection builds a new wrapper around the shared remote config instance.
    factory {
        FirebaseFeatureFlags(
            remoteConfig = AppConfigLoader.getInstance(),
            dispatcherProvider = get(),
            environment = getServerEnvironment(androidContext())
        )
    } bind FeatureFlagService::class
}
