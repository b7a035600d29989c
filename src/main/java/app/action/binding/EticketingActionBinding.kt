/*
 * Hands the ticket purchase handlers to the action tracker as one action binding.
 */
package app.action.binding

import app.action.Action
import app.di18.ActionHandler
import kotlin.reflect.KClass

/**
 * The handlers of the ticket purchase actions.
 */
class EticketingActionBinding internal constructor(private val handlers: List<app.eticketing.actions.ActionHandler<*>>) : ActionBinding {
    /**
     * Builds a new map on each call.
     */
    override fun handlers(): Map<KClass<out Action>, ActionHandler<Action>> = handlers.byActionClass()
}
