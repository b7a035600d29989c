package app.action.handlers

import androidx.lifecycle.MutableLiveData
import analytics2.NavigationBundle
import kotlinx.coroutines.CoroutineScope
import app.action.Action
import app.actions.base.BaseActionHandler

interface ActionHandler<T : Action.Feature> : BaseActionHandler<Action.Feature> {
    override fun perform(
        action: Action.Feature, coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?,
    ) {
        // Class equality rather than an is-check means subclasses of the supported target are
        // ignored too.
        if (action::class != actionFlow) { // run only if the concrete Action matched , the handler support
            return
        }
        // The cast depends on actionFlow naming T's own class; any other class leaves the
        // cast unchecked.
        @Suppress("UNCHECKED_CAST")
        return handleAction(
            action as T, coroutineScope, navigation, callContext, loader, successBlock
        )
    }

    /**
     * successBlock defaults to null so implementations and retries can omit it.
     */
    fun handleAction(
        action: T, coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)? = null,
    )
}
