package analytics2

import androidx.lifecycle.MutableLiveData
import app.action.Action
import app.bottombar.NavFragment
import app.context.ActionContext
import handlers.ActionHandler

/**
 * Passes the action straight to onClickEventFromFragment, forwarding loader and successBlock unchanged,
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
        action.onClickEventFromFragment(
            fragment,
            context,
            loader = loader,
            successBlock = successBlock
        )
    }

}
