/*
 * Hands the navigation handlers to the action tracker as one action binding.
 */
package app.action.binding

import app.action.Action
import app.di18.ActionHandler
import kotlin.reflect.KClass

/**
 * The handlers of the navigation actions.
 */
class NavigationActionBinding(private val handlers: List<app.navigation.actions.ActionHandler<*>>) : ActionBinding {
    /**
     * Builds a new map on each call.
     */
    override fun handlers(): Map<KClass<out Action>, ActionHandler<Action>> = handlers.byActionClass()
}
