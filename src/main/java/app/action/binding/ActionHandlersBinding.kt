package app.action.binding

import app.action.Action
import app.di18.ActionHandler
import kotlin.reflect.KClass

/**
 * The handlers of the feature actions (bookings, providers, on-demand transport, forms).
 */
class ActionHandlersBinding(private val handlers: List<app.action.handlers.ActionHandler<*>>) : ActionBinding {
    override fun handlers(): Map<KClass<out Action>, ActionHandler<Action>> = handlers.byActionClass()
}
