package app.action.binding

import app.action.handlers.ActivateProviderActionHandler
import app.action.handlers.CancelBookingHandler
import app.action.handlers.FormActionHandler
import app.action.handlers.LockWebserviceAction
import app.action.handlers.NavigateToBookingsHandler
import app.action.handlers.RideHailingFormHandler
import app.action.handlers.SearchRideHailingHandler
import app.action.handlers.ServicesLoginHandler
import app.action.handlers.TodBookingSearchHandler
import app.action.handlers.TodSearchActionHandler
import app.action.handlers.TodSearchRouteHandler
import app.action.handlers.UnlinkProviderAction
import app.actions.handlers.ChargingStationDetailActionHandler
import app.actions.handlers.DirectionsHandler
import app.actions.handlers.GoToLocationAction
import app.actions.handlers.NextDepartureHandler
import app.actions.handlers.OpenBrowserHandler
import app.actions.handlers.PribeVioHandler
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The action handlers of [actionHandlersModule] that wait on classes of other parts (bookings,
 * navigators, on-demand transport search, stop navigation); loaded beside it once they compile.
 */
val pendingActionHandlersModule = module {
    singleOf(::ChargingStationDetailActionHandler) bind app.actions.handlers.ActionHandler::class
    singleOf(::DirectionsHandler) bind app.actions.handlers.ActionHandler::class
    singleOf(::GoToLocationAction) bind app.actions.handlers.ActionHandler::class
    singleOf(::NextDepartureHandler) bind app.actions.handlers.ActionHandler::class
    singleOf(::OpenBrowserHandler) bind app.actions.handlers.ActionHandler::class
    singleOf(::PribeVioHandler) bind app.actions.handlers.ActionHandler::class
    singleOf(::ActivateProviderActionHandler) bind app.action.handlers.ActionHandler::class
    singleOf(::CancelBookingHandler) bind app.action.handlers.ActionHandler::class
    singleOf(::FormActionHandler) bind app.action.handlers.ActionHandler::class
    singleOf(::LockWebserviceAction) bind app.action.handlers.ActionHandler::class
    singleOf(::NavigateToBookingsHandler) bind app.action.handlers.ActionHandler::class
    singleOf(::RideHailingFormHandler) bind app.action.handlers.ActionHandler::class
    singleOf(::SearchRideHailingHandler) bind app.action.handlers.ActionHandler::class
    singleOf(::ServicesLoginHandler) bind app.action.handlers.ActionHandler::class
    singleOf(::TodBookingSearchHandler) bind app.action.handlers.ActionHandler::class
    singleOf(::TodSearchActionHandler) bind app.action.handlers.ActionHandler::class
    singleOf(::TodSearchRouteHandler) bind app.action.handlers.ActionHandler::class
    singleOf(::UnlinkProviderAction) bind app.action.handlers.ActionHandler::class
}
