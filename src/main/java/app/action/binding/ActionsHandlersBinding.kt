package app.action.binding

import app.action.Action
import app.di18.ActionHandler
import kotlin.reflect.KClass

/**
 * The handlers of the sheet actions (stations, calls, web pages, directions).
 */
class ActionsHandlersBinding(private val handlers: List<app.actions.handlers.ActionHandler<*>>) : ActionBinding {
    override fun handlers(): Map<KClass<out Action>, ActionHandler<Action>> = handlers.byActionClass()
}
