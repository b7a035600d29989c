package app.bootstrap

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.work.WorkManager
import analytics.FeedbackManager
import app.browser.BrowserUriHandlerProvider
import com.calberio.design.compose.ui.BottomSheetStyleProvider
import app.core.BrowserNavigationRulesProvider
import app.core.DefaultBrowserNavigationRules
import app.core.DownloadPdfFileUseCase
import app.core.DropOldestChannel
import app.core.LinkOpener
import app.core.RemoveAuthTokensUseCase
import app.core.RemoveUserUseCase
import app.core.SaveFileTemporaryUseCase
import app.core.SaveFileToExternalUseCase
import app.location.FusedLocationClient
import app.location2.FusedLocationProvider
import app.location2.LocationProvider
import app.mapkit.MapKitViewModelDelegate
import app.core.result.CoroutinesDispatcherProvider
import app.route.navigation.RouteNavigator
import app.share.ContactShareActions
import app.share.NetworkSettings
import app.share.ShareAdapter
import app.share.ShareDataHolder
import app.share.ShareMapper
import app.state.AppStateHolder
import app.state.DefaultAppStateHolder
import app.token.TokenDataSource
import app.ui.list2.ListViewModel
import com.google.gson.Gson
import com.calberio.core.util.AppContextHolder
import com.calberio.design.compose.ui.UriHandlerProvider
import emptyholder.EmptyHolder
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import kotlinx.coroutines.Dispatchers
import user.session.UserSession

val appModule = module {

    single<UriHandlerProvider> {
        // Held in a single, so the LinkOpener resolved here is created once and kept, even though
        // LinkOpener itself is a factory.
        BrowserUriHandlerProvider(get<LinkOpener>())
    }

    single<CoroutinesDispatcherProvider> {
        CoroutinesDispatcherProvider(Dispatchers.Main, Dispatchers.Default, Dispatchers.IO)
    }

    // Single, so UserSession and NetworkSettings read and write the same preferences instance.
    single<SharedPreferences> { android.preference.PreferenceManager.getDefaultSharedPreferences(androidContext()) }

    factory<Resources> {
        androidContext().resources
    }

    single<Gson> { Gson() }

    single<AppContextHolder> {
        AppContextHolder(
            context = androidContext()
        )
    }

    single<FusedLocationClient> {
        FusedLocationClient(
            context = androidContext(),
            appNetworkManager = get()
        )
    }

    single<LocationProvider> {
        FusedLocationProvider(get())
    }

    factory<MapKitViewModelDelegate> {
        MapKitViewModelDelegate(
            application = androidContext(),
            locationClient = get(),
            coroutinesDispatcherProvider = get(),
        )
    }

    single<WorkManager> {
        // Resolves Context from the container rather than calling androidContext(), so it depends
        // on the Android context being registered with Koin.
        WorkManager.getInstance(get<Context>())
    }

    single<UserSession> {
        UserSession(
            sharedPreferences = get()
        )
    }

    factory<EmptyHolder> {
        EmptyHolder()
    }

    factory<RouteNavigator> {
        RouteNavigator(
            feedbackTracker = get()
        )
    }

    // Single, so all consumers see the same app state.
    single<AppStateHolder> {
        DefaultAppStateHolder()
    }

    factory<RemoveUserUseCase> {
        RemoveUserUseCase(get())
    }

    // Only available when a token data source is registered
    factory<RemoveAuthTokensUseCase?> {
        // Koin re-runs this factory on every request, so callers get null whenever no
        // TokenDataSource can be resolved and must handle that case.
        getOrNull<TokenDataSource>()?.let { RemoveAuthTokensUseCase(it) }
    }

    viewModel { ListViewModel() }

    factory<LinkOpener> {
        LinkOpener(
            feedbackTracker = get(),
            navigationRules = get()
        )
    }

    factory<BrowserNavigationRulesProvider> {
        DefaultBrowserNavigationRules()
    }

    factory<BottomSheetStyleProvider> {
        BottomSheetStyleProvider()
    }

    factory<ShareDataHolder> {
        ShareDataHolder()
    }

    factory<ShareMapper> {
        ShareMapper()
    }

    factory<ShareAdapter> {
        ShareAdapter()
    }

    factory<NetworkSettings> {
        NetworkSettings(
            appNetworkManager = get(),
            sharedPreferences = get()
        )
    }

    factory<ContactShareActions> {
        ContactShareActions(
            networkSettings = get(),
            shareDataHolder = get(),
            mapper = get(),
            adapter = get(),
            feedbackTracker = get()
        )
    }

    factory<SaveFileToExternalUseCase> {
        SaveFileToExternalUseCase(
            coroutinesDispatcherProvider = get()
        )
    }

    factory<SaveFileTemporaryUseCase> {
        SaveFileTemporaryUseCase(
            coroutinesDispatcherProvider = get()
        )
    }

    // Each resolution builds fresh save use cases, because both are factories.
    factory<DownloadPdfFileUseCase> {
        DownloadPdfFileUseCase(
            saveFileToExternalUseCase = get(),
            saveFileTemporaryUseCase = get()
        )
    }

    // Single, so everything that resolves DropOldestChannel shares one channel.
    single<DropOldestChannel> {
        DropOldestChannel()
    }

    single<FeedbackManager> {
        FeedbackManager(
            androidContext().getSharedPreferences("feedback_prefs", Context.MODE_PRIVATE)
        )
    }
}
