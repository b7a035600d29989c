package app.repository

import app.action.Action
import app.di18.ActionHandler
import kotlin.reflect.KClass

/**
 * A source of action handlers: [handlers] maps each action class to the handler that runs actions of
 * exactly that class.
 */
interface ActionRepository<A : Action, H : ActionHandler<A>> {
    fun handlers(): Map<KClass<out A>, H>
}
