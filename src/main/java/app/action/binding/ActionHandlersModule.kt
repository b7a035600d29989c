package app.action.binding

import analytics2.ActionErrorHandler
import app.action.handlers.ActivateProviderActionHandler
import app.action.handlers.CancelBookingHandler
import app.action.handlers.LockWebserviceAction
import app.action.handlers.OpenServicesAction
import app.action.handlers.ReturnWebserviceHandler
import app.action.handlers.UnlinkProviderAction
import app.actions.handlers.BikeStationDetailActionHandler
import app.actions.handlers.CarSharingStationActionHandler
import app.actions.handlers.CarSharingStationsMapActionHandler
import app.actions.handlers.DialActionHandler
import app.actions.handlers.ServiceDetailActionHandler
import app.actions.handlers.TalnoTorStationHandler
import app.actions.handlers.WebViewHandler
import app.navigation.actions.ObbezaPurchaseActionHandler
import carsharing.CarSharingDefaultHandler
import carsharing.CarSharingWithPoiHandler
import handlers.ErrorHandler
import navigators.BookingsNavigator
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The action handlers, each under its family's handler type, where the action bindings of
 * repositoryModules collect them. The place sheet's options, a charging station's detail and the bookings list have
 * theirs in [pendingActionHandlersModule].
 */
val actionHandlersModule = module {
    singleOf(::BikeStationDetailActionHandler) bind app.actions.handlers.ActionHandler::class
    singleOf(::CarSharingStationsMapActionHandler) bind app.actions.handlers.ActionHandler::class
    singleOf(::CarSharingStationActionHandler) bind app.actions.handlers.ActionHandler::class
    singleOf(::CarSharingWithPoiHandler)
    singleOf(::CarSharingDefaultHandler)
    singleOf(::DialActionHandler) bind app.actions.handlers.ActionHandler::class
    singleOf(::TalnoTorStationHandler) bind app.actions.handlers.ActionHandler::class
    singleOf(::WebViewHandler) bind app.actions.handlers.ActionHandler::class
    singleOf(::ServiceDetailActionHandler) bind app.actions.handlers.ActionHandler::class
    singleOf(::OpenServicesAction) bind app.action.handlers.ActionHandler::class
}

/**
 * The handlers of the MaaS bookings' actions (cancel, lock, return), of a provider's activation and unlinking and of
 * the Obbeza service's purchase (behind its feature flag), with the error handling they share
 * and the dialogs they show; they reach the network, the MaaS repository and the location client
 * of the app's other modules.
 */
val maasActionHandlersModule = module {
    singleOf(::ActivateProviderActionHandler) bind app.action.handlers.ActionHandler::class
    singleOf(::CancelBookingHandler) bind app.action.handlers.ActionHandler::class
    singleOf(::LockWebserviceAction) bind app.action.handlers.ActionHandler::class
    singleOf(::ReturnWebserviceHandler) bind app.action.handlers.ActionHandler::class
    singleOf(::UnlinkProviderAction) bind app.action.handlers.ActionHandler::class
    singleOf(::ObbezaPurchaseActionHandler) bind app.navigation.actions.ActionHandler::class
    singleOf(::BookingsNavigator)
    // The error handling of the feature actions, with each ErrorHandler the loaded modules register
    single { ActionErrorHandler(get(), get(), get(), get(), getAll<ErrorHandler>()) }
    // The screens' clicks (services list, pro service details) handed to the server actions' tracker
    single<handlers.ActionHandler> { analytics2.ActionFunctionLauncher() }
}
