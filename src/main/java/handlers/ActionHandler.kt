package handlers

import app.action.Action
import androidx.lifecycle.MutableLiveData
import app.bottombar.NavFragment

interface ActionHandler {
    /**
     * context, loader and successBlock are optional and default to null.
     */
    fun onClick(
        action: Action,
        fragment: NavFragment,
        context: FeatureKey? = null,
        loader: MutableLiveData<Boolean>? = null,
        successBlock: (suspend () -> Unit)? = null,
    )
}
