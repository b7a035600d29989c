/*
 * Koin module that registers booking repositories, services, use cases and a pricing policy. The
 * repositories and the pricing policy are factories that build a new object per lookup, while the
 * services and use cases are single shared instances. Several singles also register under a shared
 * secondary type, either BookingFeature or BookingNavigator.
 */
package app.hailing.inject

import ai0.DriverService
import ai0.PricingPolicy
import ai0.RideService
import ai0.ServiceHelper
import el0.BookingNavigator
import org.koin.dsl.bind
import org.koin.dsl.module
import g30.BookingFeature
import vh0.DriverRepositoryImpl
import vh0.RideRepositoryImpl
import org.koin.core.module.Module
import app.bookings.IncomingBookingsUseCase
import app.bookings.OngoingBookingsUseCase

val module: Module = module {
    factory {
        DriverRepositoryImpl(
            get(),
            get()
        )
    }

    factory {
        RideRepositoryImpl(
            get(),
            get()
        )
    }

    // DriverService and RideService are both bound to BookingFeature in addition to their own
    // classes.
    single {
        DriverService(
            get(),
            get(),
            get(),
        )
    } bind BookingFeature::class

    single {
        RideService(
            get(),
            get(),
            get(),
        )
    } bind BookingFeature::class

    // IncomingBookingsUseCase and OngoingBookingsUseCase are both bound to BookingNavigator.
    single {
        IncomingBookingsUseCase(
            get(),
            get(),
        )
    } bind BookingNavigator::class

    single {
        OngoingBookingsUseCase(
            get(),
            get(),
        )
    } bind BookingNavigator::class

    // Takes no dependencies and is rebuilt on every lookup, also as ServiceHelper.
    factory {
        PricingPolicy()
    } bind ServiceHelper::class
}
