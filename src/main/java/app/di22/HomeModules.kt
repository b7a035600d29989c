/*
 * Declares two Koin dependency-injection modules, appModule and homeModule, by handing a private
 * builder function to Koin's module(). Each builder registers definitions on the Module: factory
 * builds a new instance per request, single keeps one instance per Koin container, and viewModel
 * ties the instance to an Android ViewModel owner. Most definitions call a provideXxx(scope,
 * parameters) function, which pulls its dependencies from the Scope by type or by named qualifier.
 * Several definitions are also bound to a shared type (HomeFeatureModule, DeepLinkRouter,
 * ItemBinder), so one consumer can collect them all or look one up by name. A few view models need
 * a SavedStateHandle passed in at resolution time and fail without it.
 */
package app.di22

import analytics.FeedbackTracker
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import app.aroundme.detail.AroundMeDetailViewProviderContainer
import app.aroundme.detail.ItemBinder
import commonservices.ApiAvailabilityProvider
import banners.BannersRepository
import app.home.cards.CardConfigMapper
import com.calberio.pribevio.ui.home.DefaultFavoritesDelegate
import com.calberio.pribevio.ui.home.FavoritesDelegate
import com.calberio.pribevio.ui.home.HomeActivityBinder
import com.calberio.pribevio.ui.home.HomeMapViewModel
import com.calberio.pribevio.ui.home.HomeSearchItineraryDeepLinkInterceptor
import com.calberio.pribevio.ui.home.HomeSearchJourneysDeepLinkInterceptor
import com.calberio.pribevio.ui.home.HomeDeepLinkRouter
import com.calberio.pribevio.ui.home.HomeFragment
import com.calberio.pribevio.ui.home.HomeViewModel
import com.calberio.model.core.data.network.AppNetworkManager
import app.core.result.CoroutinesDispatcherProvider
import deeplink.DeepLinkRouter
import app.departures.DepartureRepository
import detail.GetStopPointDetailUseCase
import detail.ProximityDetailUseCase
import app.favorites.repository.FavoriteRepository
import app.widgets.FeatureKey as HomeFeatureModule
import app.aroundme.mapfilters2.AroundMeOptionsFlowSource
import app.aroundme.mapfilters2.MapAroundMeOptionsToSettingsItemsUseCase
import app.aroundme.mapfilters2.SublevelSettingsItemsUseCase
import app.journey2.BooleanFlowSupplier
import app.home.CategoryStateHolder
import app.home.HomeMapScreenDelegate
import app.home.HomeScreenCallbacks
import app.home.HomeScreenDelegate
import app.home.ProximityMapDelegate
import transport.home.HomeSettingsRepository
import home.settings.SettingsViewModel
import app.homesettings.BottomSheetSettingsViewModel
import app.map.AddressLookup
import app.layouts.LayoutsDataSource
import app.core.LinkOpener
import app.location.FusedLocationClient
import app.aroundme.mapfilters.MapFiltersRepository
import app.mapkit.MapKitViewModelDelegate
import map.marker.AroundMeBottomSheetViewModel
import map.marker.AroundMeDetailBottomSheetViewModel
import map.marker.DefaultMarkerFilter
import map.marker.MapMarkerController
import map.marker.MarkerFilter
import placesuggestion.PlaceSuggestionSource
import app.journey3.StopNavigator
import app.aroundme.options.AroundMeOptionsSublevelViewModel
import app.aroundme.options.AroundMeOptionsViewModel
import app.aroundme.options.BetaOptionDelegate
import app.aroundme.options.DefaultBetaOptionDelegate
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.error.DefinitionParameterException
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import org.koin.ext.getFullName
import app.aroundme.AlternativeLineChipsViewProvider
import app.aroundme.DefaultBikeParkAroundMeDetailViewProvider
import app.aroundme.DefaultPointOfInterestAroundMeDetailViewProvider
import app.aroundme.DefaultSecureBikeParkAroundMeDetailViewProvider
import app.aroundme.LineChipsAroundMeDetailViewProvider
import app.aroundme.LineItemsViewProvider
import app.aroundme.StopAroundMeDetailViewProvider
import providers.StopPointAroundMeDetailViewProvider
import app.aroundme.DefaultEntranceAroundMeDetailViewProvider
import app.aroundme.DefaultGroupedPointAroundMeDetailViewProvider
import app.milevex.pribevio.BikeSharingStationAroundMeDetailViewProvider
import app.milevex.pribevio.IdfmBikeHouseAroundMeDetailViewProvider
import app.milevex.pribevio.ParkAndRideAroundMeDetailViewProvider
import app.proximity.BannerDismissUseCase
import app.proximity.GetBannersUseCase
import app.proximity.GetBrandDalbeNixUseCase
import app.proximity.GetProximityDetailedItemUseCase
import app.proximity.GetProximityListItemsUseCase
import app.proximity.GroupedPointSchedulesUseCase
import app.proximity.MapShapeDrawer
import app.proximity.PlaceSuggestionStub
import app.proximity.ProximityResourcesHolder
import app.proximity.ZoneListProvider
import app.proximity2.ProximityRepository
import app.home.settings.CustomizeHomepageWidget
import app.home.settings.GetHomeSettingsCardsUseCase
import app.home.settings.UpdateCardStatesUseCase
import app.home.settings.UpdateCardVisibilityUseCase
import app.repository.contract.StateSource
import app.transport.proximity.ProximityLocalDataSource
import app.transport.proximity.ProximityRepository as ProximityLocalRepository
import app.ui.widgets.ObvoVelViewModel
import app.calranex.NetworkMapsWidgetProvider
import app.calranex.GetCalraNexUseCase
import app.calranex.GetFavoriteDestinationUseCase
import com.`is`.android.R
import app.ixdanix.DefaultGetAllPlansUseCase
import app.ixdanix.GetAllPlansUseCase
import app.schematic.DefaultSchematicPlanDelegate
import app.schematic.SchematicPlan
import com.calberio.feature.transport.ixdanix.ui.tabs.IxdaNixTabViewModel
import ixdanix.DefaultNetworkPlanRepository
import ixdanix.LocalNetworkPlanDataSource
import ixdanix.NetworkPlanDownloader
import ixdanix.RemoteNetworkPlanDataSource
import app.zones.ZonesRepository
import app.calranex.WidgetItemFactory
import app.milevex.widget.IdfmNewsDetailsViewModel
import app.milevex.widget.NewsWidgetItemProvider
import com.app.idfm.widget.IdfmNewsFeedViewModel
import com.app.idfm.widget.NewsDetailsDeepLinkHandler
import com.app.idfm.widget.domain.IdfmGetNewsFeedUseCase
import com.app.idfm.widget.domain.IdfmGetNewsUseCase
import usecase.GetNewsDetailsUseCase

/**
 * Passing ::defineAppModule works because Koin's declaration type, Module.() -> Unit, accepts a
 * function taking the Module as its first argument. Nothing here is built until the module is
 * loaded and a definition is requested. Definitions in this module resolve types registered in
 * homeModule and elsewhere, and the reverse is also true, so both have to be loaded into the same
 * Koin container.
 */
val appModule: Module = module(moduleDeclaration = ::defineAppModule)

/**
 * Holds the home screen's widgets, news screens, network-plan pieces and deep-link routers.
 * ObvoVelViewModel, defined here, depends on GetHomeSettingsCardsUseCase from appModule.
 */
val homeModule: Module = module(moduleDeclaration = ::defineHomeModule)

private fun defineHomeModule(
  module_: Module,
): Unit {
  // The view model behind the home widgets. Its caller has to pass a SavedStateHandle in the
  // parameters, because provideHomeFeature throws DefinitionParameterException when none is given.
  module_.viewModel { provideHomeFeature(this, it) }
  // HomeFeatureModule is this file's alias for app.widgets.FeatureKey. The bind adds it as a
  // secondary type so that getAll<HomeFeatureModule>() in provideHomeFeature collects this widget
  // along with the others bound the same way.
  module_.factory { provideCustomizeHomepageWidget(this, it) } bind HomeFeatureModule::class
  // The network maps widget, as di11's coreModule (createNetworkBoundRepository) binds it.
  module_.factory { NetworkMapsWidgetProvider(get(), get(), get()) } bind HomeFeatureModule::class
  // The saved roadmaps widget: the journeys starred on their road map, as di11's createSyncUseCase binds it (without
  // its journey target use case, out), with the next departures' gateway.
  module_.factory {
    // All eleven arguments except androidContext() are resolved by type from the constructor's
    // parameter types. A missing definition for any of them fails when the widget list is built.
    GetCalraNexUseCase(get(), get(), get(), androidContext(), get(), get(), get(), get(), get(), get(), get())
  } bind HomeFeatureModule::class
  // The favourite places widget (home, work, starred places, then recent places), as di11's createSearchHistoryStore binds it.
  module_.factory {
    // The favourite modes string array is read from resources and turned into a List each time
    // this factory runs, so a change to the resource array takes effect without any change to this
    // code.
    GetFavoriteDestinationUseCase(get(), get(), get(), get(), get(),
        androidContext().resources.getStringArray(R.array.favorite_modes).toList(), get(), get())
  } bind HomeFeatureModule::class
  // The network maps screen that its cards open (ixdaNixModule, which names these too, waits on DalteZaViewModel).
  module_.single<NetworkPlanDownloader> { DefaultNetworkPlanRepository(RemoteNetworkPlanDataSource(get(), get(), get()), LocalNetworkPlanDataSource(get())) }
  // A factory, so each request gets a new DefaultGetAllPlansUseCase over whatever its one
  // dependency resolves to, which may be the shared NetworkPlanDownloader single.
  module_.factory<GetAllPlansUseCase> { DefaultGetAllPlansUseCase(get()) }
  // Built only from the Android context; a new delegate per request.
  module_.factory<SchematicPlan> { DefaultSchematicPlanDelegate(androidContext()) }
  // The fifth argument comes from the caller's parameters (it.get()) rather than the graph, so the
  // screen creating this view model must pass a value of that parameter's type, or resolution
  // fails.
  module_.viewModel { IxdaNixTabViewModel(get(), get(), get(), get(), it.get(), get()) }
  // This and the next two singles are also bound to DeepLinkRouter. A lookup of all DeepLinkRouter
  // definitions therefore returns these three plus NewsDetailsDeepLinkHandler, and each is still
  // resolvable by its own concrete type.
  module_.single { provideHomeSingleton(this, it) } bind DeepLinkRouter::class
  // Despite the provider's name, this single is a HomeSearchJourneysDeepLinkInterceptor with no
  // dependencies.
  module_.single { provideAdSingleton(this, it) } bind DeepLinkRouter::class
  // The HomeSearchItineraryDeepLinkInterceptor single, built with a DepartureRepository.
  module_.single { provideBannerSingleton(this, it) } bind DeepLinkRouter::class
  // Also exposed as PlaceSuggestionSource, the place lookup of the home's search.
  module_.single { provideCacheSingleton(this, it) } bind PlaceSuggestionSource::class
  // The home map's search bar and map buttons: HomeFragment asks for them with itself and its view model.
  module_.factory<HomeScreenDelegate> { (fragment: HomeFragment, viewModel: HomeViewModel) -> HomeMapScreenDelegate(fragment, viewModel) }
  // The news widget (its cards through the news item provider, the rest through the default
  // factory), the news list its last slide opens, an article's details and their deep link.
  module_.factory { IdfmGetNewsFeedUseCase(get(), NewsWidgetItemProvider(WidgetItemFactory()), get(), get()) } bind HomeFeatureModule::class
  // A new IdfmGetNewsUseCase per request, built from two resolved dependencies.
  module_.factory { IdfmGetNewsUseCase(get(), get()) }
  // The news list view model, which takes its two dependencies from the graph.
  module_.viewModel { IdfmNewsFeedViewModel(get(), get()) }
  // Each request gets a fresh GetNewsDetailsUseCase over one resolved dependency.
  module_.factory { GetNewsDetailsUseCase(get()) }
  // The article-details view model, which takes its three dependencies from the graph.
  module_.viewModel { IdfmNewsDetailsViewModel(get(), get(), get()) }
  // The fourth DeepLinkRouter single in this module; it has no dependencies.
  module_.single { NewsDetailsDeepLinkHandler() } bind DeepLinkRouter::class
}

private fun defineAppModule(
  module_: Module,
): Unit {
  // A single wrapping AppNetworkManager. The ProximityLocalRepository single below wraps this same
  // instance.
  module_.single { provideAppNetworkUseCase(this, it) }
  // Because the repository is a single over a single, every ZoneListProvider factory reads through
  // one shared ProximityLocalRepository.
  module_.single { provideAppNetworkRepository(this, it) }
  module_.factory { provideMapUseCaseZones(this, it) }
  // Resolved as a dependency by GetProximityDetailedItemUseCase and by the around-me bottom sheet
  // view model.
  module_.factory { provideMapItemService(this, it) }
  module_.factory { provideStopAreaUseCase(this, it) }
  module_.factory { provideMapMarkerFactory(this, it) }
  module_.factory { provideMarkerIconFactory(this, it) }
  module_.factory { provideBikeParkUseCase(this, it) }
  module_.factory { provideStopUseCase(this, it) }
  module_.factory { provideStopRepository(this, it) }
  module_.factory { provideMapShapeDrawer(this, it) }
  module_.factory { provideBrandDalbeNixUseCase(this, it) }
  // A factory, so ProximityDetailUseCase and HomeViewModel each receive their own
  // DefaultFavoritesDelegate instance.
  module_.factory { provideFavoritesDelegate(this, it) }
  // HomeViewModel is built only from graph lookups; it takes no caller parameters.
  module_.viewModel { provideHomeViewState(this, it) }
  // HomeMapViewModel requires a SavedStateHandle in the caller's parameters.
  module_.viewModel { provideHomeActionViewModel(this, it) }
  // A single, so HomeMapViewModel and every ProximityMapDelegate share one CategoryStateHolder. A
  // category filter set through one of them is the state the others read.
  module_.single { provideSessionSingleton(this, it) }
  // The primary type is ProximityMapDelegate. The bind lets HomeMapViewModel ask for
  // HomeScreenCallbacks and receive a new ProximityMapDelegate.
  module_.factory { provideSessionUseCase(this, it) } bind HomeScreenCallbacks::class
  module_.viewModel { provideDetailViewModel(this, it) }
  // The detail bottom sheet view model, which depends on the AroundMeDetailViewProviderContainer
  // factory registered further down.
  module_.viewModel { provideListViewModel(this, it) }
  module_.viewModel { provideDetailPresenter(this, it) }
  // The qualifier string must match the one provideMapItemGroup looks up exactly. The binds also
  // register the instance as ItemBinder and as its concrete type under the same qualifier.
  module_.factory(named("stop_area_component")) { provideStopAreaComponent(this, it) } binds arrayOf(
      ItemBinder::class,
      StopAroundMeDetailViewProvider::class,
  )
  module_.factory(named("point_of_interest")) { providePointOfInterest(this, it) } binds arrayOf(
      ItemBinder::class,
      DefaultPointOfInterestAroundMeDetailViewProvider::class,
  )
  // The name and the type differ: "ride_sharing_ad" yields an AlternativeLineChipsViewProvider,
  // which the container receives as rideSharingAd.
  module_.factory(named("ride_sharing_ad")) { provideRideSharingAd(this, it) } binds arrayOf(
      ItemBinder::class,
      AlternativeLineChipsViewProvider::class,
  )
  // "ride_sharing_station" yields a LineItemsViewProvider.
  module_.factory(named("ride_sharing_station")) { provideRideSharingStation(this, it) } binds arrayOf(
      ItemBinder::class,
      LineItemsViewProvider::class,
  )
  // "point_of_sale" yields a LineChipsAroundMeDetailViewProvider.
  module_.factory(named("point_of_sale")) { providePointOfSale(this, it) } binds arrayOf(
      ItemBinder::class,
      LineChipsAroundMeDetailViewProvider::class,
  )
  module_.factory(named("secure_bike_park")) { provideSecureBikePark(this, it) } binds arrayOf(
      ItemBinder::class,
      DefaultSecureBikeParkAroundMeDetailViewProvider::class,
  )
  module_.factory(named("bike_park")) { provideBikePark(this, it) } binds arrayOf(
      ItemBinder::class,
      DefaultBikeParkAroundMeDetailViewProvider::class,
  )
  // "stop_point" yields a StopPointAroundMeDetailViewProvider, a different type from the
  // "stop_area_component" provider.
  module_.factory(named("stop_point")) { provideStopPoint(this, it) } binds arrayOf(
      ItemBinder::class,
      StopPointAroundMeDetailViewProvider::class,
  )
  // The other binders the container asks for: the built ones for the items that the first
  // commit's app/pointofsale module (another version, not loaded) binds under these names.
  module_.factory(named("grouped_point")) { DefaultGroupedPointAroundMeDetailViewProvider() } binds arrayOf(
      ItemBinder::class,
      DefaultGroupedPointAroundMeDetailViewProvider::class,
  )
  // These providers are constructed inline with no dependencies, unlike the ones above, which go
  // through provideXxx functions.
  module_.factory(named("entrance")) { DefaultEntranceAroundMeDetailViewProvider() } binds arrayOf(
      ItemBinder::class,
      DefaultEntranceAroundMeDetailViewProvider::class,
  )
  // This qualifier is camelCase ("bikeSharingStation"), unlike the snake_case names around it. The
  // lookup in provideMapItemGroup uses the same spelling, so renaming one requires renaming the
  // other.
  module_.factory(named("bikeSharingStation")) { BikeSharingStationAroundMeDetailViewProvider() } binds arrayOf(
      ItemBinder::class,
      BikeSharingStationAroundMeDetailViewProvider::class,
  )
  module_.factory(named("park_and_ride")) { ParkAndRideAroundMeDetailViewProvider() } binds arrayOf(
      ItemBinder::class,
      ParkAndRideAroundMeDetailViewProvider::class,
  )
  module_.factory(named("bike_house")) { IdfmBikeHouseAroundMeDetailViewProvider() } binds arrayOf(
      ItemBinder::class,
      IdfmBikeHouseAroundMeDetailViewProvider::class,
  )
  // Each request builds a new container, and with it a new instance of every one of the thirteen
  // named providers, because they are all factories.
  module_.factory { provideMapItemGroup(this, it) }
  // Registers GetHomeSettingsCardsUseCase. Both settings view models and ObvoVelViewModel resolve
  // it.
  module_.factory { provideMapItemRepository(this, it) }
  // Registers UpdateCardStatesUseCase, which BottomSheetSettingsViewModel receives.
  module_.factory { provideMapItemSource(this, it) }
  // Registers UpdateCardVisibilityUseCase, which SettingsViewModel receives.
  module_.factory { provideFilterRepository(this, it) }
  // Despite the provider's name, this is BottomSheetSettingsViewModel.
  module_.viewModel { provideSearchViewModel(this, it) }
  // Despite the provider's name, this is SettingsViewModel.
  module_.viewModel { provideHomeViewModel(this, it) }
  // One ProximityResourcesHolder per container.
  module_.single { provideNetworkRepository(this, it) }
  // Requests for MarkerFilter get a new DefaultMarkerFilter.
  module_.factory { provideNetworkSource(this, it) }
  // A new AroundMeOptionsFlowSource per request. Both MapAroundMeOptionsToSettingsItemsUseCase and
  // ProximityMapDelegate resolve it, so each gets its own instance.
  module_.factory { provideResourceProvider(this, it) }
  module_.factory { provideLocationUseCase(this, it) }
  module_.factory { provideLocationRepository(this, it) }
  // Despite the provider's name, this is AroundMeOptionsViewModel.
  module_.viewModel { provideMapViewModel(this, it) }
  // The BetaOptionDelegate is a single, so AroundMeOptionsViewModel instances share one
  // DefaultBetaOptionDelegate.
  module_.single { provideConfigRepository(this, it) }
  // AroundMeOptionsSublevelViewModel requires a SavedStateHandle in the caller's parameters.
  module_.viewModel { provideHomeStateViewModel(this, it) }
}

/**
 * Builds the home widgets' view model. getAll gathers every definition bound to HomeFeatureModule
 * in the loaded modules; in homeModule there are five: CustomizeHomepageWidget,
 * NetworkMapsWidgetProvider, GetCalraNexUseCase, GetFavoriteDestinationUseCase and
 * IdfmGetNewsFeedUseCase. Since all five are factories, each new view model gets new widget
 * instances. The SavedStateHandle is optional in the ParametersHolder API, so the elvis turns its
 * absence into a DefinitionParameterException naming the missing type.
 */
private fun provideHomeFeature(
  scope: Scope,
  it: ParametersHolder,
): ObvoVelViewModel {
  return ObvoVelViewModel(
      context = scope.androidContext(),
      sdkTagManager = scope.get<FeedbackTracker>(),
      handle = it.getOrNull<SavedStateHandle>()
          ?: throw DefinitionParameterException("No value found for type '${SavedStateHandle::class.getFullName()}'"),
      widgetDataProviders = scope.getAll<HomeFeatureModule>().toList(),
      getHomeCard = scope.get<GetHomeSettingsCardsUseCase>(),
      favoriteRepository = scope.get<FavoriteRepository>(),
      dispatcherProvider = scope.get<CoroutinesDispatcherProvider>(),
      prefs = scope.get<SharedPreferences>(),
      getIaPelneDexFeatureUseCase = scope.get<BooleanFlowSupplier>()
      )
}

/**
 * Builds the customise-homepage widget from the feedback tracker and the card config mapper.
 */
private fun provideCustomizeHomepageWidget(
  scope: Scope,
  it: ParametersHolder,
): CustomizeHomepageWidget {
  return CustomizeHomepageWidget(scope.get<FeedbackTracker>(), scope.get<CardConfigMapper>())
}

private fun provideHomeSingleton(
  scope: Scope,
  it: ParametersHolder,
): HomeDeepLinkRouter {
  return HomeDeepLinkRouter()
}

private fun provideAdSingleton(
  scope: Scope,
  it: ParametersHolder,
): HomeSearchJourneysDeepLinkInterceptor {
  return HomeSearchJourneysDeepLinkInterceptor()
}

private fun provideBannerSingleton(
  scope: Scope,
  it: ParametersHolder,
): HomeSearchItineraryDeepLinkInterceptor {
  // The itinerary interceptor is the only one of the three DeepLinkRouter singles that takes a
  // dependency.
  return HomeSearchItineraryDeepLinkInterceptor(scope.get<DepartureRepository>())
}

private fun provideCacheSingleton(
  scope: Scope,
  it: ParametersHolder,
): PlaceSuggestionStub {
  return PlaceSuggestionStub()
}

private fun provideAppNetworkUseCase(
  scope: Scope,
  it: ParametersHolder,
): ProximityLocalDataSource {
  // Despite the provider's name, this returns a ProximityLocalDataSource built on
  // AppNetworkManager.
  return ProximityLocalDataSource(scope.get<AppNetworkManager>())
}

private fun provideAppNetworkRepository(
  scope: Scope,
  it: ParametersHolder,
): ProximityLocalRepository {
  // ProximityLocalRepository is this file's alias for app.transport.proximity.ProximityRepository.
  // It differs from app.proximity2.ProximityRepository, which other providers resolve.
  return ProximityLocalRepository(scope.get<ProximityLocalDataSource>())
}

private fun provideFilterRepository(
  scope: Scope,
  it: ParametersHolder,
): UpdateCardVisibilityUseCase {
  // The settings-screen use case for card visibility, built from HomeSettingsRepository.
  return UpdateCardVisibilityUseCase(repo = scope.get<HomeSettingsRepository>())
}

private fun provideSearchViewModel(
  scope: Scope,
  it: ParametersHolder,
): BottomSheetSettingsViewModel {
  // The argument named updateCardVisibilityUseCase receives an UpdateCardStatesUseCase here,
  // whereas SettingsViewModel's argument of the same name receives an UpdateCardVisibilityUseCase.
  return BottomSheetSettingsViewModel(
      getHomeSettingsCards = scope.get<GetHomeSettingsCardsUseCase>(),
      updateCardVisibilityUseCase = scope.get<UpdateCardStatesUseCase>(),
      dispatcherProvider = scope.get<CoroutinesDispatcherProvider>(),
      tagManager = scope.get<FeedbackTracker>()
      )
}

private fun provideHomeViewModel(
  scope: Scope,
  it: ParametersHolder,
): SettingsViewModel {
  // Uses UpdateCardVisibilityUseCase, unlike the bottom-sheet settings view model.
  return SettingsViewModel(
      getHomeSettingsCards = scope.get<GetHomeSettingsCardsUseCase>(),
      updateCardVisibilityUseCase = scope.get<UpdateCardVisibilityUseCase>(),
      dispatcherProvider = scope.get<CoroutinesDispatcherProvider>(),
      tagManager = scope.get<FeedbackTracker>()
      )
}

private fun provideNetworkRepository(
  scope: Scope,
  it: ParametersHolder,
): ProximityResourcesHolder {
  // Resolves app.proximity2.ProximityRepository, not the local repository alias, together with the
  // network manager and Resources.
  return ProximityResourcesHolder(
      repository = scope.get<ProximityRepository>(),
      appNetworkManager = scope.get<AppNetworkManager>(),
      resources = scope.get<Resources>()
      )
}

private fun provideNetworkSource(
  scope: Scope,
  it: ParametersHolder,
): MarkerFilter {
  // Returned under the MarkerFilter interface, so consumers never depend on DefaultMarkerFilter
  // directly.
  return DefaultMarkerFilter(networkManager = scope.get<AppNetworkManager>()
      )
}

private fun provideResourceProvider(
  scope: Scope,
  it: ParametersHolder,
): AroundMeOptionsFlowSource {
  // Takes the Koin Android context directly plus the map filters repository.
  return AroundMeOptionsFlowSource(
      context = scope.androidContext(),
      mapFiltersRepository = scope.get<MapFiltersRepository>()
      )
}

private fun provideLocationUseCase(
  scope: Scope,
  it: ParametersHolder,
): MapAroundMeOptionsToSettingsItemsUseCase {
  return MapAroundMeOptionsToSettingsItemsUseCase(scope.get<AroundMeOptionsFlowSource>())
}

private fun provideLocationRepository(
  scope: Scope,
  it: ParametersHolder,
): SublevelSettingsItemsUseCase {
  // Resources are taken from androidContext().resources rather than resolved as a Resources
  // definition, and the same context is passed again as context.
  return SublevelSettingsItemsUseCase(
      resources = scope.androidContext().resources,
      mapFiltersRepository = scope.get<MapFiltersRepository>(),
      networkManager = scope.get<AppNetworkManager>(),
      context = scope.androidContext()
      )
}

private fun provideMapViewModel(
  scope: Scope,
  it: ParametersHolder,
): AroundMeOptionsViewModel {
  // Seven dependencies, all resolved by type. betaOptionDelegate is the shared BetaOptionDelegate
  // single.
  return AroundMeOptionsViewModel(
      aroundMeOptionsToSettingsItemsUseCase = scope.get<MapAroundMeOptionsToSettingsItemsUseCase>(),
      networkManager = scope.get<AppNetworkManager>(),
      mapFiltersRepository = scope.get<MapFiltersRepository>(),
      locationClient = scope.get<FusedLocationClient>(),
      sdkTagManager = scope.get<FeedbackTracker>(),
      betaOptionDelegate = scope.get<BetaOptionDelegate>(),
      coroutinesDispatchers = scope.get<CoroutinesDispatcherProvider>()
      )
}

private fun provideStopAreaUseCase(
  scope: Scope,
  it: ParametersHolder,
): GetProximityDetailedItemUseCase {
  // Builds the detailed-item use case on top of the list-items use case, which is itself a
  // factory, so each detailed use case gets its own list use case.
  return GetProximityDetailedItemUseCase(
      getProximityList = scope.get<GetProximityListItemsUseCase>(),
      repository = scope.get<ProximityRepository>(),
      appNetworkManager = scope.get<AppNetworkManager>(),
      resources = scope.get<Resources>(),
      layoutsRepository = scope.get<LayoutsDataSource>()
      )
}

private fun provideConfigRepository(
  scope: Scope,
  it: ParametersHolder,
): BetaOptionDelegate {
  // Context is resolved by type from the graph rather than through androidContext(); it only works
  // if a Context definition is registered.
  return DefaultBetaOptionDelegate(
      getUser = scope.get<StateSource>(),
      context = scope.get<Context>()
      )
}

private fun provideHomeStateViewModel(
  scope: Scope,
  it: ParametersHolder,
): AroundMeOptionsSublevelViewModel {
  // Fails with DefinitionParameterException when no SavedStateHandle is passed in the parameters.
  return AroundMeOptionsSublevelViewModel(
      savedStateHandle = it.getOrNull<SavedStateHandle>()
          ?: throw DefinitionParameterException("No value found for type '${SavedStateHandle::class.getFullName()}'"),
      sublevelSettingsItemsUseCase = scope.get<SublevelSettingsItemsUseCase>(),
      mapFilterRepository = scope.get<MapFiltersRepository>(),
      tagManager = scope.get<FeedbackTracker>()
      )
}

private fun provideMapMarkerFactory(
  scope: Scope,
  it: ParametersHolder,
): ProximityDetailUseCase {
  // placeRepository and favoritesPOMRepository use get() with no type argument, so Koin resolves
  // the type inferred from the constructor's parameter type. Changing that parameter type changes
  // what is looked up.
  return ProximityDetailUseCase(
      resources = scope.get<Resources>(),
      placeRepository = scope.get(),
      proximityRepository = scope.get<ProximityRepository>(),
      appNetworkManager = scope.get<AppNetworkManager>(),
      favoritesPOMRepository = scope.get(),
      favoritesDelegate = scope.get<FavoritesDelegate>()
      )
}

private fun provideMarkerIconFactory(
  scope: Scope,
  it: ParametersHolder,
): GetStopPointDetailUseCase {
  // Despite the provider's name, this returns GetStopPointDetailUseCase, reading from
  // DepartureRepository.
  return GetStopPointDetailUseCase(placeRepository = scope.get<DepartureRepository>())
}

private fun provideBikeParkUseCase(
  scope: Scope,
  it: ParametersHolder,
): GroupedPointSchedulesUseCase {
  // Despite the provider's name, this returns GroupedPointSchedulesUseCase, also reading from
  // DepartureRepository.
  return GroupedPointSchedulesUseCase(placeRepository = scope.get<DepartureRepository>())
}

private fun provideStopUseCase(
  scope: Scope,
  it: ParametersHolder,
): GetBannersUseCase {
  // Despite the provider's name, this returns GetBannersUseCase, combining the banners repository
  // with the network manager.
  return GetBannersUseCase(
      bannersRepository = scope.get<BannersRepository>(),
      appNetworkManager = scope.get<AppNetworkManager>()
      )
}

private fun provideStopRepository(
  scope: Scope,
  it: ParametersHolder,
): BannerDismissUseCase {
  // Despite the provider's name, this returns BannerDismissUseCase, built on the same
  // BannersRepository type as GetBannersUseCase.
  return BannerDismissUseCase(bannersRepository = scope.get<BannersRepository>())
}

private fun provideMapShapeDrawer(
  scope: Scope,
  it: ParametersHolder,
): MapShapeDrawer {
  // androidApplication() needs the Koin Android context to be an Application; otherwise this
  // definition fails when resolved.
  return MapShapeDrawer(applicationContext = scope.androidApplication())
}

private fun provideBrandDalbeNixUseCase(
  scope: Scope,
  it: ParametersHolder,
): GetBrandDalbeNixUseCase {
  // Built from ZonesRepository. Both ProximityMapDelegate and the detail bottom sheet view model
  // resolve it.
  return GetBrandDalbeNixUseCase(repository = scope.get<ZonesRepository>())
}

private fun provideFavoritesDelegate(
  scope: Scope,
  it: ParametersHolder,
): FavoritesDelegate {
  // The add and delete place dependencies use getOrNull, so when their types have no definition
  // the delegate is built with null for them instead of resolution failing. The other three
  // arguments are required.
  return DefaultFavoritesDelegate(
      addFavoritePlace = scope.getOrNull(),
      deleteFavoritePlace = scope.getOrNull(),
      favoritesPointOfMobilityRepository = scope.get(),
      favoriteRepository = scope.get<FavoriteRepository>(),
      sdkTagManager = scope.get<FeedbackTracker>()
      )
}

private fun provideHomeViewState(
  scope: Scope,
  it: ParametersHolder,
): HomeViewModel {
  // HomeViewModel gets its own FavoritesDelegate from the factory, separate from the one inside
  // ProximityDetailUseCase.
  return HomeViewModel(
      resources = scope.get<Resources>(),
      tagManager = scope.get<FeedbackTracker>(),
      bannersUseCase = scope.get<GetBannersUseCase>(),
      bannersDismissUseCase = scope.get<BannerDismissUseCase>(),
      networkManager = scope.get<AppNetworkManager>(),
      homeActivityBinder = scope.get<HomeActivityBinder>(),
      favoritesDelegate = scope.get<FavoritesDelegate>(),
      layoutsDataSource = scope.get<LayoutsDataSource>(),
      linkOpener = scope.get<LinkOpener>()
      )
}

private fun provideHomeActionViewModel(
  scope: Scope,
  it: ParametersHolder,
): HomeMapViewModel {
  // proximityMapDelegate is requested as HomeScreenCallbacks, which defineAppModule binds to the
  // ProximityMapDelegate factory. temporaryCategoryFilter is the CategoryStateHolder single that
  // the same delegate also receives.
  return HomeMapViewModel(
      handle = it.getOrNull<SavedStateHandle>()
          ?: throw DefinitionParameterException("No value found for type '${SavedStateHandle::class.getFullName()}'"),
      appNetworkManager = scope.get<AppNetworkManager>(),
      context = scope.androidContext(),
      dispatcherProvider = scope.get<CoroutinesDispatcherProvider>(),
      apiAvailability = scope.get<ApiAvailabilityProvider>(),
      mapDelegate = scope.get<MapKitViewModelDelegate>(),
      tagManager = scope.get<FeedbackTracker>(),
      aroundMeMapDelegate = scope.get<MapMarkerController>(),
      drawZoneShape = scope.get<MapShapeDrawer>(),
      proximityMapDelegate = scope.get<HomeScreenCallbacks>(),
      geocoder = scope.get<AddressLookup>(),
      sharedPreferences = scope.get<SharedPreferences>(),
      temporaryCategoryFilter = scope.get<CategoryStateHolder>()
      )
}

private fun provideSessionSingleton(
  scope: Scope,
  it: ParametersHolder,
): CategoryStateHolder {
  // Holds no dependencies; its sharing comes entirely from being registered as a single.
  return CategoryStateHolder()
}

private fun provideSessionUseCase(
  scope: Scope,
  it: ParametersHolder,
): ProximityMapDelegate {
  // Receives the same CategoryStateHolder single as HomeMapViewModel, while the location client,
  // options source and geocoder are resolved afresh by type.
  return ProximityMapDelegate(
      brandDalbeNix = scope.get<GetBrandDalbeNixUseCase>(),
      locationClient = scope.get<FusedLocationClient>(),
      fetchAroundMeOptionsUseCase = scope.get<AroundMeOptionsFlowSource>(),
      geocoder = scope.get<AddressLookup>(),
      temporaryCategoryFilter = scope.get<CategoryStateHolder>()
      )
}

private fun provideDetailViewModel(
  scope: Scope,
  it: ParametersHolder,
): AroundMeBottomSheetViewModel {
  // categories has no type argument, so it resolves whatever type the constructor parameter
  // declares.
  return AroundMeBottomSheetViewModel(
      locationClient = scope.get<FusedLocationClient>(),
      categories = scope.get(),
      tagManager = scope.get<FeedbackTracker>(),
      proximities = scope.get<GetProximityListItemsUseCase>(),
      dispatcherProvider = scope.get<CoroutinesDispatcherProvider>()
      )
}

private fun provideListViewModel(
  scope: Scope,
  it: ParametersHolder,
): AroundMeDetailBottomSheetViewModel {
  // modularComponents is a new AroundMeDetailViewProviderContainer, and so a new set of thirteen
  // named detail providers, for each view model. getFavoriteNameUseCase and reverseGeocodeUseCase
  // resolve by the constructor's inferred types.
  return AroundMeDetailBottomSheetViewModel(
      brandDalbeNix = scope.get<GetBrandDalbeNixUseCase>(),
      tagManager = scope.get<FeedbackTracker>(),
      appNetworkManager = scope.get<AppNetworkManager>(),
      dispatcherProvider = scope.get<CoroutinesDispatcherProvider>(),
      getProximityItem = scope.get<GetProximityDetailedItemUseCase>(),
      getProximityDetail = scope.get<ProximityDetailUseCase>(),
      modularComponents = scope.get<AroundMeDetailViewProviderContainer>(),
      getFavoriteNameUseCase = scope.get(),
      reverseGeocodeUseCase = scope.get(),
      pellaBexNavigationHelper = scope.get<StopNavigator>(),
      favoriteRepository = scope.get<FavoriteRepository>()
      )
}

private fun provideDetailPresenter(
  scope: Scope,
  it: ParametersHolder,
): AroundMeBottomSheetViewModel {
  return AroundMeBottomSheetViewModel(
      locationClient = scope.get<FusedLocationClient>(),
      categories = scope.get(),
      tagManager = scope.get<FeedbackTracker>(),
      proximities = scope.get<GetProximityListItemsUseCase>(),
      dispatcherProvider = scope.get<CoroutinesDispatcherProvider>()
      )
}

private fun provideMapUseCaseZones(
  scope: Scope,
  it: ParametersHolder,
): ZoneListProvider {
  // Reads through the ProximityLocalRepository single, so all zone list providers share its data
  // source.
  return ZoneListProvider(repository = scope.get<ProximityLocalRepository>())
}

private fun provideStopAreaComponent(
  scope: Scope,
  it: ParametersHolder,
): StopAroundMeDetailViewProvider {
  // The only named detail provider with dependencies: location client, tracker and stop navigator,
  // all resolved when the container is built.
  return StopAroundMeDetailViewProvider(
      fusedLocationClient = scope.get<FusedLocationClient>(),
      tagManager = scope.get<FeedbackTracker>(),
      pellaBexNavigationHelper = scope.get<StopNavigator>()
      )
}

/**
 * This and the other no-argument providers below ignore scope and parameters and return a fresh
 * instance each time the container asks for one.
 */
private fun providePointOfInterest(
  scope: Scope,
  it: ParametersHolder,
): DefaultPointOfInterestAroundMeDetailViewProvider {
  return DefaultPointOfInterestAroundMeDetailViewProvider()
}

private fun provideRideSharingAd(
  scope: Scope,
  it: ParametersHolder,
): AlternativeLineChipsViewProvider {
  return AlternativeLineChipsViewProvider()
}

private fun provideRideSharingStation(
  scope: Scope,
  it: ParametersHolder,
): LineItemsViewProvider {
  return LineItemsViewProvider()
}

private fun provideStopPoint(
  scope: Scope,
  it: ParametersHolder,
): StopPointAroundMeDetailViewProvider {
  return StopPointAroundMeDetailViewProvider()
}

private fun providePointOfSale(
  scope: Scope,
  it: ParametersHolder,
): LineChipsAroundMeDetailViewProvider {
  return LineChipsAroundMeDetailViewProvider()
}

private fun provideSecureBikePark(
  scope: Scope,
  it: ParametersHolder,
): DefaultSecureBikeParkAroundMeDetailViewProvider {
  return DefaultSecureBikeParkAroundMeDetailViewProvider()
}

private fun provideBikePark(
  scope: Scope,
  it: ParametersHolder,
): DefaultBikeParkAroundMeDetailViewProvider {
  return DefaultBikeParkAroundMeDetailViewProvider()
}

private fun provideMapItemGroup(
  scope: Scope,
  it: ParametersHolder,
): AroundMeDetailViewProviderContainer {
  // Every qualifier here must have a registered definition, or building the container throws. The
  // type for each lookup is inferred from the container's parameter, so a named definition whose
  // type doesn't match that parameter is not found.
  return AroundMeDetailViewProviderContainer(
      stopArea = scope.get(named("stop_area_component")),
      stopPoint = scope.get(named("stop_point")),
      rideSharingStation = scope.get(named("ride_sharing_station")),
      rideSharingAd = scope.get(named("ride_sharing_ad")),
      pointOfInterest = scope.get(named("point_of_interest")),
      pointOfSale = scope.get(named("point_of_sale")),
      groupedPoint = scope.get(named("grouped_point")),
      entrance = scope.get(named("entrance")),
      bikeSharingStation = scope.get(named("bikeSharingStation")),
      parkAndRide = scope.get(named("park_and_ride")),
      secureBikePark = scope.get(named("secure_bike_park")),
      bikePark = scope.get(named("bike_park")),
      bikeHouse = scope.get(named("bike_house"))
      )
}

private fun provideMapItemRepository(
  scope: Scope,
  it: ParametersHolder,
): GetHomeSettingsCardsUseCase {
  // Combines the home settings repository with the layouts data source to produce the settings
  // cards.
  return GetHomeSettingsCardsUseCase(
      repo = scope.get<HomeSettingsRepository>(),
      layoutRepository = scope.get<LayoutsDataSource>()
      )
}

private fun provideMapItemService(
  scope: Scope,
  it: ParametersHolder,
): GetProximityListItemsUseCase {
  // Same four dependencies as the detailed-item use case apart from the list use case it wraps.
  return GetProximityListItemsUseCase(
      repository = scope.get<ProximityRepository>(),
      appNetworkManager = scope.get<AppNetworkManager>(),
      resources = scope.get<Resources>(),
      layoutsRepository = scope.get<LayoutsDataSource>()
      )
}

private fun provideMapItemSource(
  scope: Scope,
  it: ParametersHolder,
): UpdateCardStatesUseCase {
  // Built on the same HomeSettingsRepository type as the visibility use case and the cards use
  // case.
  return UpdateCardStatesUseCase(repo = scope.get<HomeSettingsRepository>())
}
