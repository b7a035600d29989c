/*
 * Each handler accepts one ticket action class. dispatch compares the action's runtime class with
 * actionFlow. On a match it casts the action and calls handle with the scope, navigation and call
 * context; the loader and success block are not passed on.
 */
package app.eticketing.actions

import actionhandling.ActionDispatcher
import app.action.Action
import analytics2.NavigationBundle
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope

internal interface ActionHandler<T: Action.Ticket> : ActionDispatcher<Action.Ticket> {
    override fun dispatch(
        action: Action.Ticket,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?
    ) {
        // Only actions of exactly the handled class are passed on.
        @Suppress("UNCHECKED_CAST")
        if (action::class == actionFlow) {
            handle(action as T, coroutineScope, navigation, callContext)
        }
    }
    /**
     * Runs only for actions that passed the class check, so fields specific to T can be read
     * directly.
     */
    fun handle(action: T, coroutineScope: CoroutineScope, navigation: NavigationBundle, callContext: String?)
}
