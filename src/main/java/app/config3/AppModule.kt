/*
 * Declares the Koin module that builds the app's shared services, configuration checkers and image
 * loader. Definitions marked single give one instance per Koin container, made on first request,
 * while factory definitions build a new object on every request. Dependencies come through get(),
 * which fails resolution when nothing is bound, or getOrNull(), which passes null instead. Several
 * implementations are bound under an interface type, so callers must request that interface. Every
 * androidContext() call needs Koin to have been started with an Android context.
 */
package app.config3

import android.net.Uri
import app.bootstrap.ActivityProvider
import app.cache.LineCache
import app.disruptions.DefaultDeleteLocalDataUseCase
import app.disruptions.DeleteLocalDataObserver
import app.factory.FactoryBindingImpl
import app.favorite.FavoriteProvider
import app.favorites.FavoritesRepository
import app.line.LineManager
import app.image.action.ActionInvoker
import app.journey3.JourneyLoader
import app.journey3.DispatcherProvider
import app.journey3.FactoryBinding
import app.route.domain.AppNetworkHolder
import app.pdf.PdfByteArrayFetcher
import app.pdf.PdfFileFetcher
import app.pdf.PdfUriFetcher
import app.push2.PushNotificationHandler
import app.push2.PushTokenUpdater
import app.push3.MessagingCallbacks
import app.startup2.BetaFlagChecker
import app.startup2.FeatureFlagStore
import app.startup2.ForceUpdateChecker
import app.startup2.MaintenanceChecker
import app.startup2.MinVersionChecker
import app.startup2.SettingsStore
import app.usecases.GetShouldDisplayCableBadgeUseCase
import coil.ImageLoader
import coil.decode.SvgDecoder
import com.`13`.DefaultNotificationCountUpdater
import com.`13`.LinesDisruptionManager
import com.`is`.android.infrastructure.config.FCMConfig
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module
import java.io.File

val appModule = module {
    // Each request for FactoryBinding receives a new FactoryBindingImpl.
    factory<FactoryBinding> { FactoryBindingImpl() }
    // ActivityProvider, AppNetworkHolder, LineManager, LineCache and LinesDisruptionManager each
    // have one shared instance for the whole container.
    single { ActivityProvider(get()) }
    single { AppNetworkHolder(appNetwork = get()) }
    single { LineManager(service = get()) }
    single { LineCache() }
    single { LinesDisruptionManager(context = androidContext()) }
    // Both FavoriteProvider and FavoritesRepository resolve to this one instance from
    // FavoritesRepository.getInstance, so favorites and sync share state.
    single { FavoritesRepository.getInstance(androidContext()) } binds arrayOf(FavoriteProvider::class, FavoritesRepository::class)
    // These checkers are factories, so each FCMConfig resolution gets fresh instances.
    factory { ForceUpdateChecker(get()) }
    factory { MinVersionChecker() }
    factory { SettingsStore(prefs = get()) }
    // The first argument is optional and may be null if unbound, but prefs must be bound.
    factory { BetaFlagChecker(getOrNull(), prefs = get()) }
    factory { FeatureFlagStore(prefs = get()) }
    factory { MaintenanceChecker() }
    // Both prefs and featureFlagSource are required, so this use case cannot be resolved unless
    // both are bound.
    factory {
        GetShouldDisplayCableBadgeUseCase(
            prefs = get(),
            featureFlagSource = get()
        )
    }
    // The remote config's start checks (MainCalbeRio), under the names FCMConfig gives them.
    factory {
        // All use-case arguments and sharedPrefs use get(), so resolving FCMConfig fails if any
        // one is unbound.
        FCMConfig(
            displayOnboardingAgainUseCase = get(),
            displayTicketingOnboardingAgainUseCase = get(),
            displayAppForceUpdatePageUseCase = get(),
            displayTicketingForceUpdatePageUseCase = get(),
            displayMaintenancePageUseCase = get(),
            sharedPrefs = get(),
            // Installed app version name, "N/A" when the package has none
            versionName = androidContext().let { context ->
                val versionName =
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName
                // versionName is read again from PackageManager each time FCMConfig is resolved,
                // because this is a factory.
                if (versionName == null) "N/A" else versionName
            },
            displayPrivacyPolicyAgainUseCase = get(),
        )
    }
    // PushTokenUpdater is a factory, so each consumer gets its own instance, and all five
    // dependencies must be bound.
    factory {
        PushTokenUpdater(
            tokenDataSource = get(),
            fcmTokenProvider = get(),
            dispatcherProvider = get(),
            topicClient = get(),
            prefs = get()
        )
    }
    // A single PushNotificationHandler answers every request for MessagingCallbacks, and it is
    // registered only under that interface type.
    single<MessagingCallbacks> {
        PushNotificationHandler(
            applicationContext = androidContext(),
            updatePushTokenUseCase = get(),
            prefs = get(),
            locationClient = get()
        )
    }
    // DeleteLocalDataObserver is bound only as DispatcherProvider, so asking for its own class
    // does not resolve this definition.
    single<DispatcherProvider> { DeleteLocalDataObserver() }
    factory<JourneyLoader> {
        // All four delete use cases are optional. Any that are unbound are passed as null instead
        // of making resolution fail.
        DefaultDeleteLocalDataUseCase(
            deleteFavoritesUseCase = getOrNull(),
            deleteSearchHistoryUseCase = getOrNull(),
            deleteAllPlansUseCase = getOrNull(),
            deleteStopAreaSearchUseCase = getOrNull()
        )
    }
    // disruptionRepository is optional, but favoriteManager must be bound or resolving this singleton
    // fails.
    single<ActionInvoker> {
        DefaultNotificationCountUpdater(
            applicationContext = androidContext(),
            favoriteManager = get(),
            disruptionRepository = getOrNull()
        )
    }
    single {
        // One ImageLoader is shared by the whole app. It is built with its own OkHttpClient
        // instead of one taken from the container.
        ImageLoader.Builder(androidContext())
            .okHttpClient {
                val okHttp = OkHttpClient.Builder()
                // Adds the optional interceptor bound under the "flocon" qualifier, if any
                getOrNull<Interceptor>(named("flocon"))?.let {
                    okHttp.addInterceptor(it)
                }
                okHttp.build()
            }
            .components {
                // The SVG decoder and three PDF fetchers are registered. Each fetcher is keyed to
                // a data class, so a request whose data is a Uri, ByteArray or File goes to the
                // matching PDF fetcher.
                add(SvgDecoder.Factory())
                add(PdfUriFetcher(androidContext()), Uri::class.java)
                add(PdfByteArrayFetcher(androidContext()), ByteArray::class.java)
                add(PdfFileFetcher(androidContext()), File::class.java)
            }
            .build()
    }
}
