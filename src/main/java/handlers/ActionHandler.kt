package handlers

import actions.Action
import androidx.lifecycle.r0_2
import app.bottombar.NavFragment

interface ActionHandler {
    /**
     * context, loader and successBlock are optional and default to null.
     */
    fun onClick(
        action: Action,
        fragment: NavFragment,
        context: FeatureKey? = null,
        loader: r0_2<Boolean>? = null,
        successBlock: (suspend () -> Unit)? = null,
    )
}
