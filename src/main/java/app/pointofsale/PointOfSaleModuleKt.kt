/*
 * Registers, in one Koin module, the detail-view providers for each kind of map item and two view
 * models. Each provider is a factory, so every lookup builds a new instance. That instance can be
 * found by its string qualifier, as ItemBinder, or as its own class. The stop point, stop area and
 * grouped point providers take a PellaBexNavigator from the container, and the others take
 * nothing. Both view models take their SavedStateHandle from the parameters given at creation and
 * every other dependency from the container.
 */
package app.pointofsale

import androidx.lifecycle.SavedStateHandle
import app.aroundme.detail.ItemBinder
import app.core.LinkOpener
import app.core.result.CoroutinesDispatcherProvider
import app.departures.DepartureRepository
import app.milevex.pribevio.AroundMeDetailEntranceProvider
import app.pribevio.BikeHouseAroundMeDetailViewProvider
import app.milevex.pribevio.BikeSharingStationAroundMeDetailViewProvider
import app.milevex.pribevio.GroupedPointAroundMeDetailViewProvider
import app.milevex.pribevio.ParkAndRideAroundMeDetailViewProvider
import app.pribevio.PointOfSaleAroundMeDetailViewProvider
import app.pribevio.RideSharingStationDetailViewProvider
import app.milevex.pribevio.StationViewModel
import app.pribevio.StopAreaAroundMeDetailViewProvider
import app.pribevio.StopPointAroundMeDetailViewProvider
import app.milevex.pribevio.StopPointGroupedSchedulesViewModel
import app.nextdeparture.map.GetPellaBexByModeUseCase
import app.proximity.GroupedPointSchedulesUseCase
import detail.GetStopPointDetailUseCase
import velvovik.PellaBexNavigator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module

// Each detail provider is registered under its item type's qualifier and also bound as ItemBinder.
val pointOfSaleModule = module {
    factory(named("point_of_sale")) {
        PointOfSaleAroundMeDetailViewProvider()
    } binds arrayOf(ItemBinder::class, PointOfSaleAroundMeDetailViewProvider::class)

    factory(named("grouped_point")) {
        // PellaBexNavigator must be defined in a loaded module, or creating this provider
        // fails.
        GroupedPointAroundMeDetailViewProvider(get<PellaBexNavigator>())
    } binds arrayOf(ItemBinder::class, GroupedPointAroundMeDetailViewProvider::class)

    factory(named("entrance")) {
        AroundMeDetailEntranceProvider()
    } binds arrayOf(ItemBinder::class, AroundMeDetailEntranceProvider::class)

    // Lookups must use this qualifier exactly as written; it is camelCase while the others here
    // are snake_case.
    factory(named("bikeSharingStation")) {
        BikeSharingStationAroundMeDetailViewProvider()
    } binds arrayOf(ItemBinder::class, BikeSharingStationAroundMeDetailViewProvider::class)

    factory(named("ride_sharing_station")) {
        RideSharingStationDetailViewProvider()
    } binds arrayOf(ItemBinder::class, RideSharingStationDetailViewProvider::class)

    factory(named("bike_house")) {
        BikeHouseAroundMeDetailViewProvider()
    } binds arrayOf(ItemBinder::class, BikeHouseAroundMeDetailViewProvider::class)

    factory(named("stop_point")) {
        // A PellaBexNavigator is resolved each time a provider is built, so the same requirement
        // as for the grouped point provider applies here.
        StopPointAroundMeDetailViewProvider(get<PellaBexNavigator>())
    } binds arrayOf(ItemBinder::class, StopPointAroundMeDetailViewProvider::class)

    factory(named("stop_area_component")) {
        StopAreaAroundMeDetailViewProvider(get<PellaBexNavigator>())
    } binds arrayOf(ItemBinder::class, StopAreaAroundMeDetailViewProvider::class)

    factory(named("park_and_ride")) {
        ParkAndRideAroundMeDetailViewProvider()
    } binds arrayOf(ItemBinder::class, ParkAndRideAroundMeDetailViewProvider::class)

    // The SavedStateHandle comes from the creation parameters, not the container, so creating this
    // view model without one in its parameters fails.
    viewModel {
        val handle = it.get<SavedStateHandle>()
        val stopPointDetail = get<GetStopPointDetailUseCase>()
        val pellaBexByMode = get<GetPellaBexByModeUseCase>()
        val dispatchers = get<CoroutinesDispatcherProvider>()
        val linkOpener = get<LinkOpener>()
        val departureRepository = get<DepartureRepository>()
        // Arguments follow the constructor's own order, with dispatchers second, which differs
        // from the order of the get calls above.
        StationViewModel(handle, dispatchers, pellaBexByMode, stopPointDetail, linkOpener, departureRepository)
    }

    // Same pattern as the view model above, with the grouped point schedules use case in place of
    // the stop point detail and mode lookups.
    viewModel {
        val handle = it.get<SavedStateHandle>()
        val linkOpener = get<LinkOpener>()
        val dispatchers = get<CoroutinesDispatcherProvider>()
        val groupedPointSchedules = get<GroupedPointSchedulesUseCase>()
        val departureRepository = get<DepartureRepository>()
        StopPointGroupedSchedulesViewModel(handle, dispatchers, linkOpener, groupedPointSchedules, departureRepository)
    }
}
