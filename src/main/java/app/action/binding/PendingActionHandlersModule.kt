package app.action.binding

import app.action.handlers.NavigateToBookingsHandler
import app.actions.handlers.ChargingStationDetailActionHandler
import app.actions.handlers.GoToLocationAction
import app.actions.handlers.OpenBrowserHandler
import app.actions.handlers.OpenLinkActionHandler
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The handlers of the place sheet's options (go to, go from, open in the browser), of a charging station's detail and of
 * the bookings list, each under its family's handler type, loaded beside [actionHandlersModule]. NextDepartureHandler
 * is another version's (its calls exist nowhere) and stays out.
 */
val pendingActionHandlersModule = module {
    singleOf(::ChargingStationDetailActionHandler) bind app.actions.handlers.ActionHandler::class
    singleOf(::GoToLocationAction) bind app.actions.handlers.ActionHandler::class
    singleOf(::OpenBrowserHandler) bind app.actions.handlers.ActionHandler::class
    singleOf(::OpenLinkActionHandler) bind app.actions.handlers.ActionHandler::class
    singleOf(::NavigateToBookingsHandler) bind app.action.handlers.ActionHandler::class
}
