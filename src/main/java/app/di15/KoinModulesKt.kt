/*
 * Declares the Koin modules that build the app's objects: shared providers and mappers, the
 * services and partner hub screens, the user service and its enterprise support and receipts
 * features, bookings, item detail and car sharing. Definitions made with single give one instance
 * per Koin container, factory builds a new one on every request, and viewModel builds instances
 * that live as long as their ViewModel owner. Screens that need runtime values pass them as
 * injection parameters, read either by type or by position. allModules joins the modules so they
 * can be loaded together.
 */
package app.di15

import handlers.ActionHandler
import app.alerts3.AlertDialogs
import analytics.FeedbackTracker
import androidx.lifecycle.SavedStateHandle
import callbacks.BookingsCallbacks
import bookinginfo.BookingInfoProvider
import com.app.idfm.maas.data.network.IdfmUserService
import com.app.idfm.maas.ui.NetworkItemDelegate
import com.app.idfm.maas.ui.NetworkResponseMapper
import com.app.idfm.maas.ui.RocketItemMapper
import com.app.idfm.maas.ui.bookings.BookingRepository
import com.app.idfm.maas.ui.bookings.BookingsViewModel
import com.app.idfm.maas.ui.bookings.CommercialBrandItemDetailFactory
import com.app.idfm.maas.ui.bookings.GetActiveIdfmBookingsUseCase
import com.app.idfm.maas.ui.bookings.GetPastIdfmBookingsUseCase
import com.app.idfm.maas.ui.bookings.IdfmGetBookingUseCase
import com.app.idfm.maas.ui.bookings.NoOpBookingsCallbacks
import com.app.idfm.maas.ui.enterprise.support.receipts.webview.ReceiptsWebViewModel
import com.app.idfm.maas.ui.services.GetIdfmProvidersUseCase
import com.app.idfm.maas.ui.services.IdfmServicesViewModel
import com.app.idfm.maas.ui.services.ProServiceDetailsViewModel
import com.`is`.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailDelegateFactory
import app.menu.ConfigProvider
import app.contextitems.ContextItemsProvider
import app.core.result.CoroutinesDispatcherProvider
import alerts.AlertDelegateProvider as ItemDelegate
import app.ui.dialog.DialogFactory
import app.feed.items2.FeedItemFactory
import app.layouts.LayoutMapper
import app.network.operators.LineDataProvider
import app.menu.nav.MenuItemRouteMapper
import app.core.BrowserNavigationRulesProvider
import network.json.BaseUrls
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import okhttp3.OkHttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import itemdetail.DefaultCommercialBrandItemDetailDelegate
import app.placedetail.ItemDetailContext
import com.`is`.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailViewModel
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import proservice.GetProServiceUseCase
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.app.idfm.maas.data.enterprise.support.EnterpriseSupportRemoteDataSource
import com.app.idfm.maas.data.enterprise.support.EnterpriseSupportRepository
import com.app.idfm.maas.data.enterprise.support.DefaultEnterpriseSupportRepository
import com.app.idfm.maas.ui.enterprise.support.detail.EnterpriseSupportDetailsViewModel
import com.app.idfm.maas.domain.enterprise.support.GetEnterpriseSupportDetailsUseCase
import com.app.idfm.maas.domain.enterprise.support.GetEnterpriseSupportsUseCase
import com.app.idfm.maas.domain.enterprise.support.SendReceiptsUseCase
import com.app.idfm.maas.ui.enterprise.support.EnterpriseSupportViewModel
import com.app.idfm.maas.ui.enterprise.support.receipts.ReceiptsViewModel
import com.`is`.android.billetique.nfc.dal.repositories.TicketingRepository
import com.`is`.android.billetique.nfc.user.purchasehistory.GetPagedPurchaseHistoryUseCase
import utm.UtmRulesProvider
import org.koin.android.ext.koin.androidContext
import com.calberio.maas.domain.carsharing.GetCarSharingStationsSearchFormUseCase
import com.calberio.maas.domain.carsharing.GetCarSharingStationsUseCase
import com.calberio.maas.ui.serveractionviews.carvehicledetail.map.CarSharingStationsViewModel
import transit.schedule.Place
import usecases.SelectCarSharingStationUseCase
import app.feed.items2.HubPagerProvider
import com.calberio.instantbase.rocket.ui.RocketHubViewModel
import rocket.GetRocketListUseCase

val coreModule = module {
    // One DialogFactory instance answers requests both for DialogFactory and for AlertDialogs.
    singleOf(::DialogFactory) bind AlertDialogs::class
    single<ConfigProvider> { MenuItemRouteMapper() }
    single<BrowserNavigationRulesProvider> { UtmRulesProvider() }
    // A new LineDataProvider is built for every request, and both of its dependencies are resolved
    // by type from the loaded modules.
    factory<ContextItemsProvider> { LineDataProvider(get(), get()) }
    // ItemDelegate is the import alias of AlertDelegateProvider, so each request for that type
    // gets a fresh NetworkItemDelegate.
    factory<ItemDelegate> { NetworkItemDelegate() }
}

val uiModule = module {
    single<FeedItemFactory> { RocketItemMapper() }
    // androidContext() only works if Koin was started with an Android context; otherwise building
    // this mapper fails.
    single<LayoutMapper> { NetworkResponseMapper(androidContext()) }
    // The partner services screen (RocketServicesFragment) over the layouts' rocket, as rocket/RocketModule builds them.
    factory { GetRocketListUseCase(get()) }
    // getAll gathers every HubPagerProvider defined in the loaded modules into a list, which is
    // empty when none is defined.
    viewModel { RocketHubViewModel(androidContext(), get(), get(), getAll<HubPagerProvider>(), get(), get(), get()) }
}

val servicesModule = module {
    viewModel {
        // Dependencies are resolved in this order before the view model is built
        val savedStateHandle = it.get<SavedStateHandle>()
        val getIdfmProvidersUseCase = get<GetIdfmProvidersUseCase>()
        val tracker = get<FeedbackTracker>()
        // getOrNull yields null when no ActionHandler is defined, so the view model is built
        // without one rather than failing.
        val actionHandler = getOrNull<ActionHandler>()
        val dispatcherProvider = get<CoroutinesDispatcherProvider>()
        IdfmServicesViewModel(
            savedStateHandle,
            tracker,
            get(),
            actionHandler,
            getIdfmProvidersUseCase,
            dispatcherProvider,
            get()
        )
    }
    viewModel {
        val savedStateHandle = it.get<SavedStateHandle>()
        val proServiceDataSource = get<GetProServiceUseCase>()
        val actionHandler = getOrNull<ActionHandler>()
        // The same lookups apply here: the handle comes from the injection parameters and the
        // action handler may be null.
        ProServiceDetailsViewModel(savedStateHandle, proServiceDataSource, get(), actionHandler, get(), get())
    }
    factory { GetIdfmProvidersUseCase(get()) }
    factory { GetProServiceUseCase(get()) }
}

val networkModule = module {
    single<IdfmUserService> {
        // The service is built once, on first request, over the shared OkHttpClient and the user
        // base URL.
        val client = get<OkHttpClient>()
        val baseUrl = get<BaseUrls.UserBaseUrl>().url
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(client)
            .build()
            .create(IdfmUserService::class.java)
    }
    single { EnterpriseSupportRemoteDataSource(get(), get()) }
    // Requests for the interface share this one DefaultEnterpriseSupportRepository, built over the
    // remote data source defined above.
    single<EnterpriseSupportRepository> { DefaultEnterpriseSupportRepository(get()) }
    factory { GetEnterpriseSupportsUseCase(get()) }
    // it.get() takes the first injection parameter of the type the constructor expects; the
    // remaining arguments come from the graph.
    viewModel { EnterpriseSupportViewModel(it.get(), get(), get(), get(), get()) }
    factory { GetEnterpriseSupportDetailsUseCase(get()) }
    viewModel { EnterpriseSupportDetailsViewModel(it.get(), get(), get(), get()) }
    factory { SendReceiptsUseCase(get()) }
    // The user's purchases the receipts list pages (the first commit binds them in the out ticketingModule).
    single { TicketingRepository(get(), get()) }
    factory { GetPagedPurchaseHistoryUseCase(get()) }
    viewModel { ReceiptsViewModel(it.get(), get(), get(), get()) }
    viewModel { ReceiptsWebViewModel(it.get(), get()) }
}

val bookingsModule = module {
    factory { GetActiveIdfmBookingsUseCase(get()) }
    factory { GetPastIdfmBookingsUseCase(get()) }
    viewModel { BookingsViewModel(get(), get(), get()) }
    single { BookingRepository(get(), get(), get()) }
    factory { CommercialBrandItemDetailFactory() } bind CommercialBrandItemDetailDelegateFactory::class
    // bind lets IdfmGetBookingUseCase also be resolved as BookingInfoProvider, still as a new
    // instance per request.
    factory { IdfmGetBookingUseCase(get()) } bind BookingInfoProvider::class
    // The caller must pass an ItemDetailContext as the first parameter: a missing value throws an
    // index error and a value of another type fails the cast.
    factory { params -> DefaultCommercialBrandItemDetailDelegate(params.values[0] as ItemDetailContext, get(), get(), get(), get()) }
    viewModel { params ->
        val delegate = get<DefaultCommercialBrandItemDetailDelegate> { parametersOf(params.values[0]) }
        CommercialBrandItemDetailViewModel(params.values[1] as String?, params.values[2] as String?, delegate, delegate, get(), get(), get())
    }
    factory { NoOpBookingsCallbacks() } bind BookingsCallbacks::class
    factory { GetCarSharingStationsSearchFormUseCase(get()) }
    factory { GetCarSharingStationsUseCase(get()) }
    factory { SelectCarSharingStationUseCase(get()) }
    viewModel { params ->
        CarSharingStationsViewModel(params.values[0] as String?, params.values[1] as Place?, params.values[2] as String?, get(), get(), get(), get(), get(), androidContext())
    }
}

/**
 * Adding modules with + yields a list of modules that Koin can load in a single call.
 */
val allModules = coreModule + servicesModule + uiModule + servicesModule + networkModule + bookingsModule
