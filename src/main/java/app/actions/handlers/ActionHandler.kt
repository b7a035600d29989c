/*
 * Defines the typed contract for sheet-option handlers. The generic perform entry point compares
 * the action's runtime class with actionFlow and hands only matching actions to handleAction,
 * which each handler implements.
 */
package app.actions.handlers

import app.action.Action.SheetOptions
import analytics2.NavigationBundle
import androidx.lifecycle.MutableLiveData
import app.actions.base.BaseActionHandler
import kotlinx.coroutines.CoroutineScope

interface ActionHandler<T : SheetOptions> : BaseActionHandler<SheetOptions> {
    override fun perform(
        action: SheetOptions,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?,
    ) {
        // Only actions of exactly the handled class are dispatched to handleAction
        if (action::class != actionFlow) return
        // The unchecked cast is safe only because of the class check above. The loader and
        // successBlock arguments are dropped here and never reach handleAction.
        handleAction(action as T, coroutineScope, navigation, callContext)
    }

    fun handleAction(
        action: T,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
    )
}
