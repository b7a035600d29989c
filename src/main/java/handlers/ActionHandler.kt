/*
 * Declares one entry point taking an Action and its NavFragment, plus optional context, loader
 * LiveData and suspending success callback.
 */
package handlers

import app.action.Action
import androidx.lifecycle.MutableLiveData
import app.bottombar.NavFragment
import app.context.ActionContext

interface ActionHandler {
    fun handleAction(
        action: Action,
        fragment: NavFragment,
        context: ActionContext? = null,
        loader: MutableLiveData<Boolean>? = null,
        successBlock: (suspend () -> Unit)? = null,
    )
}
