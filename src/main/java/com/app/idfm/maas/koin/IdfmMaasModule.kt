/*
 * Declares the Idfm Koin modules and joins them into idfmMaasModule. The core module binds shared
 * app interfaces to Idfm classes. The bookings module wires the booking use cases, view model,
 * repository and adapters. Three more modules get their definitions from declarations applied to
 * them.
 */
package com.app.idfm.maas.koin

import com.app.idfm.maas.domain.IdfmGetCarsVehicleUseCase
import com.app.idfm.maas.ui.IdfmVehicleDelegateProvider
import com.app.idfm.maas.ui.bookings.GetActiveIdfmBookingsUseCase
import com.app.idfm.maas.ui.bookings.GetPastIdfmBookingsUseCase
import com.app.idfm.maas.ui.bookings.IdfmBookingDelegate
import com.app.idfm.maas.ui.bookings.IdfmBookingRepository
import com.app.idfm.maas.ui.bookings.IdfmBookingsViewModel
import com.app.idfm.maas.ui.bookings.IdfmBrandDetailAdapter
import com.app.idfm.maas.ui.bookings.IdfmGetBookingUseCase
import com.app.idfm.maas.ui.dialog.IdfmPaulAlerts
import com.app.idfm.maas.ui.theme.IdfmThemeDelegate
import com.app.idfm.menu.IdfmMenuHandler
import com.calberio.core.util.dialog.PaulAlerts
import com.calberio.design.compose.ui.ThemeDelegate
import com.calberio.feature.interop.maas.domain.GetCarsVehicleUseCase
import com.calberio.feature.interop.maas.ui.CarVehicleDelegateProvider
import com.calberio.maas.booking.domain.GetBookingUseCase
import com.calberio.maas.booking.ui.home.BookingDelegate
import com.calberio.menu.menu.domain.MenuItemHandler
import com.`is`.android.views.serveractionviews.commercialbranditemdetail.BrandItemAdapter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Shared interfaces are bound to their Idfm implementations here. Each is one shared instance for
 * the whole graph.
 */
internal val core = module {
    single<ThemeDelegate> { IdfmThemeDelegate() }
    single<PaulAlerts> { IdfmPaulAlerts() }
    single<MenuItemHandler> { IdfmMenuHandler() }

    // Unlike the single entries above, a factory builds a new instance on every resolution, and
    // both constructor arguments are resolved by type from the graph.
    factory<GetCarsVehicleUseCase> {
        IdfmGetCarsVehicleUseCase(get(), get())
    }

    factory<CarVehicleDelegateProvider> {
        IdfmVehicleDelegateProvider()
    }
}
/**
 * Each of these modules takes its definitions from a declaration applied to the module being
 * built.
 */
private val rocket = module { RocketModuleDefinition(this) }
private val servicesModule = module(moduleDeclaration = services)
private val proServices = module { ProServicesModuleDefinition(this) }

private val bookings = module {
    factory { GetActiveIdfmBookingsUseCase(get()) }
    factory { GetPastIdfmBookingsUseCase(get()) }
    viewModel { IdfmBookingsViewModel(get(), get(), get()) }
    // The repository is a single, so every resolution of IdfmBookingRepository returns the same
    // instance.
    single { IdfmBookingRepository(get(), get(), get()) }
    // bind also registers these factories under the shared interfaces, so requests for
    // BrandItemAdapter, GetBookingUseCase or BookingDelegate get the Idfm class.
    factory { IdfmBrandDetailAdapter() }.bind<BrandItemAdapter>()
    factory { IdfmGetBookingUseCase(get()) }.bind<GetBookingUseCase>()
    factory { IdfmBookingDelegate() }.bind<BookingDelegate>()
}

val idfmMaasModule: List<Module> = core + servicesModule + rocket + servicesModule + proServices + bookings
