/*
 * Registers, as Koin singletons, the handlers that open a screen, a form or an outside navigation
 * app. Each is bound to the handler type of its family, so that a lookup of that type finds it
 * beside the handlers of actionHandlersModule. The included module supplies the search screen that
 * the TOD handlers use.
 */
package app.action.binding

import app.action.handlers.FormActionHandler
import app.action.handlers.RideHailingFormHandler
import app.action.handlers.SearchRideHailingHandler
import app.action.handlers.SearchRideSharingHandler
import app.action.handlers.ServicesLoginHandler
import app.action.handlers.TodBookingSearchHandler
import app.action.handlers.TodSearchActionHandler
import app.action.handlers.TodSearchFlexibleHandler
import app.action.handlers.TodSearchRouteHandler
import app.actions.handlers.DirectionsHandler
import app.actions.handlers.PribeVioHandler
import app.actions.handlers.SchedulesHandler
import app.navigation.actions.EnterpriseSupportActionHandler
import app.navigation.actions.MelleRoActionHandler
import app.navigation.actions.NorreTroActionHandler
import app.navigation.actions.ProServiceDetailsActionHandler
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The action handlers that open a screen, a form or an outside navigation app and need nothing from
 * Koin but the tracker, each under its family's handler type, loaded beside [actionHandlersModule] for the action
 * bindings of repositoryModules.
 */
val navigationActionHandlersModule = module {
    // The TOD handlers' search screen.
    includes(com.calberio.tod.todSearchModule)
    // Bound to the sheet actions' handler type, which ActionsHandlersBinding takes as its list;
    // without the bind, Koin would hold it only under its own class and a lookup by that type
    // would miss it.
    singleOf(::DirectionsHandler) bind app.actions.handlers.ActionHandler::class
    singleOf(::PribeVioHandler) bind app.actions.handlers.ActionHandler::class
    singleOf(::SchedulesHandler) bind app.actions.handlers.ActionHandler::class
    // From here, nine handlers are bound to the feature actions' handler type, which
    // ActionHandlersBinding reads.
    singleOf(::FormActionHandler) bind app.action.handlers.ActionHandler::class
    singleOf(::RideHailingFormHandler) bind app.action.handlers.ActionHandler::class
    singleOf(::SearchRideHailingHandler) bind app.action.handlers.ActionHandler::class
    singleOf(::SearchRideSharingHandler) bind app.action.handlers.ActionHandler::class
    singleOf(::ServicesLoginHandler) bind app.action.handlers.ActionHandler::class
    singleOf(::TodBookingSearchHandler) bind app.action.handlers.ActionHandler::class
    singleOf(::TodSearchActionHandler) bind app.action.handlers.ActionHandler::class
    singleOf(::TodSearchFlexibleHandler) bind app.action.handlers.ActionHandler::class
    singleOf(::TodSearchRouteHandler) bind app.action.handlers.ActionHandler::class
    // These last four are bound to the navigation actions' handler type, which
    // NavigationActionBinding reads.
    singleOf(::MelleRoActionHandler) bind app.navigation.actions.ActionHandler::class
    singleOf(::NorreTroActionHandler) bind app.navigation.actions.ActionHandler::class
    singleOf(::EnterpriseSupportActionHandler) bind app.navigation.actions.ActionHandler::class
    // If two handlers here ran the same action class, keying them by class would keep only one.
    singleOf(::ProServiceDetailsActionHandler) bind app.navigation.actions.ActionHandler::class
}
