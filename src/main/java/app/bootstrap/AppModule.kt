/*
 * Declares the app's Koin dependency graph: each entry tells Koin how to build one type, and every
 * get() is resolved by its expected type when that entry is first requested. Entries declared
 * single are built once and shared by every injector, factory entries are rebuilt on each request,
 * and the viewModel entry is kept per owner.
 */
package app.bootstrap

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.fragment.app.FragmentFactory
import androidx.work.WorkManager
import analytics.FeedbackManager
import app.core.BrowserNavigationRulesProvider
import app.core.DefaultBrowserNavigationRules
import app.core.DropOldestChannel
import app.core.LinkOpener
import app.core.SaveFileTemporaryUseCase
import app.core.SaveFileToExternalUseCase
import app.location.FusedLocationClient
import app.location2.FusedLocationProvider
import app.location2.LocationProvider
import app.core.result.CoroutinesDispatcherProvider
import app.route.navigation.RouteNavigator
import app.share.NetworkSettings
import app.ui.list2.ListViewModel
import com.google.gson.Gson
import com.calberio.core.util.AppContextHolder
import emptyholder.EmptyHolder
import koin.fragment.KoinFragmentFactory
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import kotlinx.coroutines.Dispatchers
import user.session.UserSession

val appModule = module {

    single<CoroutinesDispatcherProvider> {
        // The arguments are positional, in the order main, default, IO, and the two file use cases
        // below receive this one shared provider.
        CoroutinesDispatcherProvider(Dispatchers.Main, Dispatchers.Default, Dispatchers.IO)
    }

    // UserSession and NetworkSettings both receive this same default preferences instance, while
    // FeedbackManager below uses a separate file.
    single<SharedPreferences> { android.preference.PreferenceManager.getDefaultSharedPreferences(androidContext()) }

    factory<Resources> {
        androidContext().resources
    }

    single<Gson> { Gson() }

    // The activities' fragment managers build their fragments through this factory
    // (ThemedActivity.onCreate), so fragments that Koin declares get their dependencies.
    single<FragmentFactory> { KoinFragmentFactory() }

    single<AppContextHolder> {
        AppContextHolder(
            context = androidContext()
        )
    }

    single<FusedLocationClient> {
        FusedLocationClient(
            context = androidContext(),
            appNetwork = get()
        )
    }

    single<LocationProvider> {
        FusedLocationProvider(get())
    }

    single<WorkManager> {
        // get<Context>() resolves the Context that androidContext registers when Koin starts.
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

    // As a factory, each injection gets a new RouteNavigator instead of a shared one.
    factory<RouteNavigator> {
        RouteNavigator(
            sdkTagManager = get()
        )
    }

    // Koin builds this through the ViewModel machinery, so one instance survives configuration
    // changes for a given owner.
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

    factory<NetworkSettings> {
        NetworkSettings(
            networkManager = get(),
            sharedPreferences = get()
        )
    }

    factory<SaveFileToExternalUseCase> {
        SaveFileToExternalUseCase(
            dispatcherProvider = get()
        )
    }

    factory<SaveFileTemporaryUseCase> {
        SaveFileTemporaryUseCase(
            dispatcherProvider = get()
        )
    }

    // As a single, every injector shares one channel instance.
    single<DropOldestChannel> {
        DropOldestChannel()
    }

    single<FeedbackManager> {
        // Feedback state lives in its own private preferences file, kept apart from the default
        // one above.
        FeedbackManager(
            androidContext().getSharedPreferences("feedback_prefs", Context.MODE_PRIVATE)
        )
    }
}
