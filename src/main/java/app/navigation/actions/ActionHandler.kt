/*
 * Routes a generic navigation action to a type-specific handler. runAction compares the action's
 * runtime class with actionType and forwards only matching actions to handle, passing just the
 * coroutine scope and navigation bundle.
 */
package app.navigation.actions

import androidx.lifecycle.MutableLiveData
import app.action.Action.Navigation
import analytics2.NavigationBundle
import app.runner.ActionRunner
import kotlinx.coroutines.CoroutineScope

interface ActionHandler<T : Navigation> : ActionRunner<Navigation> {

    override fun runAction(
        action: Navigation,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?
    ) {
        // Only actions of exactly the handled type are dispatched to handle().
        if (action::class != actionType) return
        // The cast depends on the class check above, so each implementation's actionType must name
        // the same class as its T.
        @Suppress("UNCHECKED_CAST")
        handle(action as T, coroutineScope, navigation)
    }

    fun handle(action: T, coroutineScope: CoroutineScope, navigation: NavigationBundle)
}
