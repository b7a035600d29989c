package app.action.binding

import app.action.handlers.OpenServicesAction
import app.actions.handlers.BikeStationDetailActionHandler
import app.actions.handlers.CarSharingStationsMapActionHandler
import app.actions.handlers.DialActionHandler
import app.actions.handlers.TalnoTorStationHandler
import app.actions.handlers.WebViewHandler
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The action handlers, each under its family's handler type, where the action bindings of
 * repositoryModules collect them. The handlers that still wait on other classes are in
 * [pendingActionHandlersModule].
 */
val actionHandlersModule = module {
    singleOf(::BikeStationDetailActionHandler) bind app.actions.handlers.ActionHandler::class
    singleOf(::CarSharingStationsMapActionHandler) bind app.actions.handlers.ActionHandler::class
    singleOf(::DialActionHandler) bind app.actions.handlers.ActionHandler::class
    singleOf(::TalnoTorStationHandler) bind app.actions.handlers.ActionHandler::class
    singleOf(::WebViewHandler) bind app.actions.handlers.ActionHandler::class
    singleOf(::OpenServicesAction) bind app.action.handlers.ActionHandler::class
}
