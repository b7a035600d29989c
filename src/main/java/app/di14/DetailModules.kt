/*
 * Sets up Koin dependency injection for the detail screens of bike, scooter, charging and car
 * stations, commercial brand items and car vehicles, and exposes the setup as one list of two
 * modules. Use cases are registered as factories built over the proximity and departure
 * repositories and the network manager. View models receive runtime values such as a station id or
 * a place item as destructured parameters, then resolve their use cases. The second module adds
 * qualified default bindings for BookingDataSource and BookingViewModel, plus unqualified bindings
 * that pass the caller's parameters on to those defaults.
 */
package app.di14

import android.content.res.Resources
import analytics.FeedbackTracker
import app.alerts3.AlertDialogs
import app.carvehicledetail.CarVehicleDetailExtension
import app.chargingstation.ChargingStationItem
import app.core.LinkOpener
import app.core.result.CoroutinesDispatcherProvider
import app.departures.DepartureRepository
import handlers.ErrorHandler
import app.mapkit.MapKitViewModelDelegate
import app.placedetail.ItemDetailContext
import app.placedetail.PlaceItem
import app.proximity2.ProximityRepository
import app.serveractions.ServerActionManager
import app.usecases.GetProximityBikeStationBikeDetailUseCase
import app.usecases.GetProximityBikeStationBikesUseCase
import app.usecases.GetProximityCarStationCarVehiclesUseCase
import app.usecases.GetProximityCarStationDetailUseCase
import app.usecases.GetProximityCarStationUseCase
import app.usecases.GetProximityChargingStationUseCase
import app.usecases.GetProximityTalnoTorDetailUseCase
import app.usecases.GetProximityScooterStationScootersUseCase
import app.usecases.GetProximityStationUseCase
import app.usecases.StationVehiclesUseCase
import booking.BookingDataSource
import booking.BookingNavigator
import booking.BookingRepository
import booking.BookingViewModel
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.views.serveractionviews.bikestationdetail.BikeStationDetailViewModel
import com.`is`.android.views.serveractionviews.carvehicledetail.list.CarVehicleDetailPresenter
import com.`is`.android.views.serveractionviews.carvehicledetail.list.CarVehicleDetailViewModel
import com.`is`.android.views.serveractionviews.chargingstationdetail.ChargingStationDetailViewModel
import com.`is`.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailDefault
import com.`is`.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailDelegateFactory
import com.`is`.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailDelegateFactoryImpl
import com.`is`.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailStateHolder
import com.`is`.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailViewModel
import com.`is`.android.views.serveractionviews.kickscooterstationdetail.TalnoTorStationDetailViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module

/**
 * Koin's plus on two modules returns a list holding both, hence the List<Module> type. The car
 * vehicle presenter in the second module resolves use cases registered in the first, so both
 * modules must be loaded together.
 */
val detailModules: List<Module> = module {
    // single keeps one ServerActionManager per Koin container. getAll collects every ErrorHandler
    // binding, and yields an empty list when none is registered.
    single {
        ServerActionManager(
            get<AppNetworkManager>(),
            get<BookingRepository>(),
            get<AlertDialogs>(),
            get<LinkOpener>(),
            getAll<ErrorHandler>().toList()
        )
    }
    // Each get on a factory builds a new use case, while the repositories it receives are whatever
    // their own definitions supply.
    factory { GetProximityCarStationCarVehiclesUseCase(get<ProximityRepository>()) }
    factory { GetProximityCarStationUseCase(get<ProximityRepository>(), get<DepartureRepository>()) }
    factory { GetProximityBikeStationBikesUseCase(get<ProximityRepository>(), get<DepartureRepository>()) }
    factory { GetProximityScooterStationScootersUseCase(get<DepartureRepository>()) }
    factory { StationVehiclesUseCase(get<ProximityRepository>(), get<AppNetworkManager>()) }
    factory { GetProximityStationUseCase(get<ProximityRepository>()) }
    // stationId is destructured from the positional parameters given at the injection site, so the
    // caller must pass one String, for example parametersOf("42").
    viewModel { (stationId: String) ->
        val bikesUseCase = get<GetProximityBikeStationBikesUseCase>()
        val stationVehiclesUseCase = get<StationVehiclesUseCase>()
        val feedbackTracker = get<FeedbackTracker>()
        BikeStationDetailViewModel(bikesUseCase, feedbackTracker, stationId, stationVehiclesUseCase)
    }
    viewModel { (stationId: String) ->
        val scootersUseCase = get<GetProximityScooterStationScootersUseCase>()
        val stationVehiclesUseCase = get<StationVehiclesUseCase>()
        val dispatcherProvider = get<CoroutinesDispatcherProvider>()
        val feedbackTracker = get<FeedbackTracker>()
        val networkManager = get<AppNetworkManager>()
        // Arguments are matched by position, so stationId has to stay third here, between the
        // network manager and the scooters use case.
        TalnoTorStationDetailViewModel(
            feedbackTracker,
            networkManager,
            stationId,
            scootersUseCase,
            stationVehiclesUseCase,
            dispatcherProvider
        )
    }
    factory { GetProximityChargingStationUseCase(get<ProximityRepository>()) }
    // The caller hands over the whole ChargingStationItem as the only parameter, and the use case
    // is resolved fresh from its factory.
    viewModel { (chargingStationItem: ChargingStationItem) ->
        ChargingStationDetailViewModel(chargingStationItem, get<GetProximityChargingStationUseCase>())
    }
} + createDetailModule()

/**
 * Every call builds and returns a new Module instance.
 */
fun createDetailModule(): Module {
    return module {
        // Each resolution of BookingNavigator creates a new state holder. The commercial brand
        // view model below takes one of these.
        factory<BookingNavigator> { CommercialBrandItemDetailStateHolder() }
        factory {
            // getOrNull yields null when no ProximityRepository is bound, so the use case can
            // still be built without one. get on AppNetworkManager has no such fallback and throws
            // if that binding is missing.
            GetProximityCarStationDetailUseCase(getOrNull<ProximityRepository>(), get<AppNetworkManager>())
        }
        factory {
            val repository = getOrNull<ProximityRepository>()
            val networkManager = get<AppNetworkManager>()
            val resources = get<Resources>()
            val departureRepository = get<DepartureRepository>()
            GetProximityBikeStationBikeDetailUseCase(repository, departureRepository, networkManager, resources)
        }
        factory {
            val repository = getOrNull<ProximityRepository>()
            val networkManager = get<AppNetworkManager>()
            val resources = get<Resources>()
            val departureRepository = get<DepartureRepository>()
            GetProximityTalnoTorDetailUseCase(repository, departureRepository, networkManager, resources)
        }
        // The qualifier text must match the forwarding definition below exactly, or the lookup
        // there finds no definition.
        factory<BookingDataSource>(StringQualifier("Commercial_Brand_Item_Detail_Default")) { (itemDetailContext: ItemDetailContext) ->
            CommercialBrandItemDetailDefault(
                itemDetailContext,
                get<GetProximityCarStationDetailUseCase>(),
                get<GetProximityBikeStationBikeDetailUseCase>(),
                get<GetProximityTalnoTorDetailUseCase>()
            )
        }
        // The unqualified definition delegates to the default one with the caller's parameters
        factory<BookingDataSource> { (itemDetailContext: ItemDetailContext) ->
            get<BookingDataSource>(StringQualifier("Commercial_Brand_Item_Detail_Default")) {
                // The same context is passed on so the qualified definition can destructure it as
                // its only parameter.
                parametersOf(itemDetailContext)
            }
        }
        // Parameters are positional: context, caption, title. For example, parametersOf(ctx,
        // "Caption", "Title") gives ctx to the unqualified BookingDataSource, which forwards it to
        // CommercialBrandItemDetailDefault, while the two strings go straight into the view model.
        viewModel { (itemDetailContext: ItemDetailContext, headerCaption: String, headerTitle: String) ->
            CommercialBrandItemDetailViewModel(
                headerCaption,
                headerTitle,
                get<BookingDataSource> { parametersOf(itemDetailContext) },
                get<BookingNavigator>(),
                get<MapKitViewModelDelegate>(),
                get<FeedbackTracker>(),
                get<AlertDialogs>()
            )
        }
        // The qualifier must match the one in the forwarding definition below. The presenter is
        // registered under the BookingViewModel type, so that is the type other definitions
        // resolve it by.
        factory<BookingViewModel>(StringQualifier("Car_Vehicle_Detail_Default")) { (placeItem: PlaceItem) ->
            CarVehicleDetailPresenter(
                placeItem,
                get<GetProximityCarStationCarVehiclesUseCase>(),
                get<GetProximityCarStationUseCase>(),
                get<AppNetworkManager>()
            )
        }
        // The unqualified definition delegates to the default one with the caller's parameters
        factory<BookingViewModel> { (placeItem: PlaceItem) ->
            get<BookingViewModel>(StringQualifier("Car_Vehicle_Detail_Default")) {
                // placeItem is forwarded so the qualified presenter definition receives the same
                // single parameter.
                parametersOf(placeItem)
            }
        }
        // The presenter arrives through the chain placeItem → unqualified BookingViewModel →
        // "Car_Vehicle_Detail_Default" → CarVehicleDetailPresenter, so each view model gets its
        // own presenter.
        viewModel { (placeItem: PlaceItem) ->
            val presenter = get<BookingViewModel> { parametersOf(placeItem) }
            val dispatcherProvider = get<CoroutinesDispatcherProvider>()
            val feedbackTracker = get<FeedbackTracker>()
            // Every registered CarVehicleDetailExtension is gathered, and the list may be empty.
            val extensions = getAll<CarVehicleDetailExtension>().toList()
            CarVehicleDetailViewModel(presenter, feedbackTracker, extensions, dispatcherProvider)
        }
        // Each request for the delegate factory creates a new implementation instance.
        factory<CommercialBrandItemDetailDelegateFactory> { CommercialBrandItemDetailDelegateFactoryImpl() }
    }
}
