/*
 * Declares the Koin module that wires the app's shared services, its preference stores and the two
 * view models. Long-lived services are singletons. Map markers, geofence managers and journey
 * refreshers are factories, so each one is built fresh for every consumer.
 * GuidanceWalkingViewModel is the main consumer: it pulls dispatchers, speech, location,
 * geofencing, step counting, preferences, logging, a marker view and a guidance repository out of
 * the graph. Its SavedStateHandle is supplied by the caller as a definition parameter.
 */
package app.di28

import app.alerts3.AlertDialogs
import analytics.FeedbackTracker
import androidx.lifecycle.SavedStateHandle
import clock.ClockSource
import clock.ClockSourceImpl
import app.core.util.AppDispatchers
import app.core.util.DurationFormatter
import app.core.util.LocationSource
import logging.Logger2 as Logger
import app.formatting.DistanceTimeFormatter
import app.location.fused.DefaultFusedLocation
import app.geofence.steps.GeofenceManager
import geofencing.GeofencingClientProvider
import app.guidance.GuidanceRepository
import guidance.GuidanceWalkingViewModel
import journey.refresh.JourneyRefresher
import app.locale2.LocaleHelper
import app.location.FusedLocationClient
import logging2.LoggerAdapter
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import app.permission.AlertsViewModel
import app.preferences3.AppPreferences
import app.preferences3.AppStatePreferences
import app.preferences3.AuthPreferences
import app.preferences3.CompositePreferences
import app.preferences3.DefaultAppStatePreferences
import app.preferences3.DefaultAuthPreferences
import app.preferences3.DefaultDevicePreferences
import app.preferences3.DefaultGuidancePreferences
import app.preferences3.DefaultItineraryPreferences
import app.preferences3.DefaultOnboardingPreferences
import app.preferences3.DefaultUserPreferences
import app.preferences3.DevicePreferences
import app.preferences3.GuidancePreferences
import app.preferences3.ItineraryPreferences
import app.preferences3.OnboardingPreferences
import app.preferences3.UserPreferences
import kotlinx.coroutines.Dispatchers
import recalculation.JourneyRecalculator
import steps.StepTracker
import tts.TextToSpeech
import tts.TextToSpeechImpl
import app.map.userlocation.UserLocationMarkerApi
import app.map.userlocation.UserLocationMarkerView
import app.guidance.geofence.WalkingGeofenceManager
import java.util.Optional

/**
 * Koin resolves definitions lazily at get() time, so the order of declarations inside this block
 * does not matter.
 */
public val appModule: Module = module {
    // The arguments are positional (main, default, IO), so swapping them would send work to the
    // wrong thread pool.
    single {
        AppDispatchers(
            Dispatchers.Main,
            Dispatchers.Default,
            Dispatchers.IO
        )
    }

    // The locale is read once, when the singleton is first resolved, so a locale change after that
    // is not reflected in this formatter.
    single<DurationFormatter> {
        val resources = androidContext().resources
        val currentLocale = LocaleHelper.getCurrentLocale(androidContext())

        DistanceTimeFormatter(resources, currentLocale)
    }

    // singleOf fills each constructor parameter with get(), and bind makes the same instance
    // resolvable as LocationSource.
    singleOf(::DefaultFusedLocation) bind LocationSource::class

    single<TextToSpeech> {
        TextToSpeechImpl()
    }

    single<ClockSource> {
        ClockSourceImpl()
    }

    // Each preference pair below registers one shared instance under both its concrete type and
    // its interface.
    singleOf(::CompositePreferences) bind AppPreferences::class

    singleOf(::DefaultOnboardingPreferences) bind OnboardingPreferences::class

    singleOf(::DefaultAuthPreferences) bind AuthPreferences::class

    singleOf(::DefaultUserPreferences) bind UserPreferences::class

    singleOf(::DefaultAppStatePreferences) bind AppStatePreferences::class

    singleOf(::DefaultDevicePreferences) bind DevicePreferences::class

    singleOf(::DefaultGuidancePreferences) bind GuidancePreferences::class

    singleOf(::DefaultItineraryPreferences) bind ItineraryPreferences::class

    // A factory, so every view model that requests a marker gets its own view bound to the
    // application context.
    factory<UserLocationMarkerApi> {
        UserLocationMarkerView(
            androidContext()
        )
    }

    // A new JourneyRefresher is built per request, and bind lets get<GuidanceRepository>() return
    // it.
    factory {
        val recalculator = get<JourneyRecalculator>()
        val locationClient = get<FusedLocationClient>()
        val feedbackTracker = get<FeedbackTracker>()

        JourneyRefresher(
            recalculator,
            locationClient,
            feedbackTracker
        )
    } bind GuidanceRepository::class

    // Callers must pass parametersOf(savedStateHandle); otherwise it.get<SavedStateHandle>() fails
    // at creation.
    viewModel {
        val context = androidContext()

        // the SavedStateHandle comes in as a definition parameter
        val savedStateHandle = it.get<SavedStateHandle>()
        val tts = get<TextToSpeech>()
        val coroutinesDispatcherProvider = get<AppDispatchers>()
        val locationSource = get<LocationSource>()
        val geofenceManager = get<GeofenceManager>()
        val stepTracker = get<StepTracker>()
        val appPreferences = get<AppPreferences>()
        val logger = get<Logger>()
        val userLocationMarker = get<UserLocationMarkerApi>()
        // get() either returns a non-null instance or throws, so this Optional is always present.
        val guidanceRepository = Optional.of(get<GuidanceRepository>())

        // Arguments are positional and must follow the constructor's order, which is why
        // locationSource comes after userLocationMarker here, unlike the order of the get() calls.
        GuidanceWalkingViewModel(
            context,
            savedStateHandle,
            tts,
            coroutinesDispatcherProvider,
            geofenceManager,
            stepTracker,
            appPreferences,
            logger,
            userLocationMarker,
            locationSource,
            guidanceRepository
        )
    }

    viewModel {
        val alertDialogs = get<AlertDialogs>()
        val feedbackTracker = get<FeedbackTracker>()
        val durationFormatter = get<DurationFormatter>()

        AlertsViewModel(
            alertDialogs,
            durationFormatter,
            feedbackTracker
        )
    }

    // A single StepTracker is shared by every consumer, so step state persists across view models.
    single {
        StepTracker(
            androidContext(),
            get<Logger>()
        )
    }

    // A factory, so GeofencingClientProvider.get runs and a new WalkingGeofenceManager is built on
    // every resolution.
    factory<GeofenceManager> {
        WalkingGeofenceManager(
            androidContext(),
            GeofencingClientProvider.get(androidContext()),
            get<LocationSource>()
        )
    }

    // Logger is the import alias for Logger2, so requests for Logger2 receive this one
    // LoggerAdapter instance.
    single<Logger> {
        LoggerAdapter()
    }
}
