package app.action.binding

import app.action.Action
import app.di18.ActionHandler
import app.repository.ActionRepository
import kotlin.reflect.KClass

/**
 * One family of action handlers, as the action tracker reads it: each handler under the action class
 * it runs.
 */
interface ActionBinding : ActionRepository<Action, ActionHandler<Action>>

/**
 * Keys each handler by its action class. When two handlers name the same class, the later one wins.
 * The cast holds because a handler is only looked up for actions of its own class.
 */
internal fun List<ActionHandler<out Action>>.byActionClass(): Map<KClass<out Action>, ActionHandler<Action>> =
    associate { handler ->
        @Suppress("UNCHECKED_CAST")
        handler.actionClass to handler as ActionHandler<Action>
    }
