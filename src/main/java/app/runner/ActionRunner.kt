package app.runner

import app.action.Action
import app.di18.ActionHandler
import kotlin.reflect.KClass

/**
 * A handler that runs one kind of [Action] through [runAction]; [actionType] is the class of the
 * actions it runs.
 */
interface ActionRunner<T : Action> : ActionHandler<T> {
    val actionType: KClass<out T>

    override val actionClass: KClass<out T>
        get() = actionType
}
