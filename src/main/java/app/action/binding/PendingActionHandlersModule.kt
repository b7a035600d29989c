package app.action.binding

import app.action.handlers.NavigateToBookingsHandler
import app.actions.handlers.ChargingStationDetailActionHandler
import app.actions.handlers.GoToLocationAction
import app.actions.handlers.NextDepartureHandler
import app.actions.handlers.OpenBrowserHandler
import app.actions.handlers.OpenLinkActionHandler
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The action handlers that wait on classes of other parts (the MaaS booking repository, the action
 * error handler, the bookings navigator, stop navigation, the journey launcher, a loaded LinkOpener); loaded beside
 * [actionHandlersModule] once they compile.
 */
val pendingActionHandlersModule = module {
    singleOf(::ChargingStationDetailActionHandler) bind app.actions.handlers.ActionHandler::class
    singleOf(::GoToLocationAction) bind app.actions.handlers.ActionHandler::class
    singleOf(::NextDepartureHandler) bind app.actions.handlers.ActionHandler::class
    singleOf(::OpenBrowserHandler) bind app.actions.handlers.ActionHandler::class
    singleOf(::OpenLinkActionHandler) bind app.actions.handlers.ActionHandler::class
    singleOf(::NavigateToBookingsHandler) bind app.action.handlers.ActionHandler::class
}
