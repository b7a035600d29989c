package app.di31

import analytics.AnalyticsDelegate
import analytics.ConsentAnalyticsDelegate
import analytics3.EventTracker
import android.content.SharedPreferences
import app.featureflag.FeatureFlagService
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import tracking2.TrackingManager

/**
 * Registers one shared TrackingManager under the "RenleraDelegate" qualifier and also binds it to
 * AnalyticsDelegate, so lookups by that type resolve to this same instance.
 */
val module: Module = module {
    single(named("RenleraDelegate")) { createDelegate(this) } bind AnalyticsDelegate::class
}

private fun createDelegate(scope: Scope): TrackingManager {
    val context = scope.androidContext()
    val consentDelegate = scope.get<ConsentAnalyticsDelegate>()
    val prefs = scope.get<SharedPreferences>()
    val eventTracker = scope.get<EventTracker>()
    val featureFlags = scope.get<FeatureFlagService>()

    return TrackingManager(context, prefs, consentDelegate, eventTracker, featureFlags)
}
