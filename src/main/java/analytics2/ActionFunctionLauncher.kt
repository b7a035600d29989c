package analytics2

import androidx.lifecycle.MutableLiveData
import dk0.Action
import app.bottombar.NavFragment
import handlers.ActionContext
import handlers.ActionHandler

/**
 * Passes the action straight to handleServerActions, forwarding loader and successBlock unchanged,
 * with no extra handling of its own.
 */
class ActionFunctionLauncher : ActionHandler {

    override fun handleAction(
        action: Action,
        fragment: NavFragment,
        context: ActionContext?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?
    ) {
        action.handleServerActions(
            fragment,
            context,
            loader = loader,
            successBlock = successBlock
        )
    }

}
