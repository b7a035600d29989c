/*
 * Opens the detail screen for a commercial brand item by navigating to a fragment named by its
 * fully qualified class name, with arguments built from the action's brand and item id.
 */
package app.action.handlers

import androidx.lifecycle.MutableLiveData
import analytics2.NavigationBundle
import kotlinx.coroutines.CoroutineScope
import app.action.Action
import screens.ItemDetailArgs
import screens.navigateToFragment

class CommercialBrandItemDetailActionHandler2 :
    ActionHandler<Action.Target.CommercialBrandItemDetail> {
    /**
     * Only actions whose class is exactly CommercialBrandItemDetail pass the check in
     * ActionHandler.perform.
     */
    override fun getActionFlow() = Action.Target.CommercialBrandItemDetail::class
    override fun handleAction(
        action: Action.Target.CommercialBrandItemDetail,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?,
    ) {
        navigation.navigator.navigateToFragment(
            "com.is.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailFragment",
            ItemDetailArgs.Factory.create(
                action.brand,
                action.itemId ?: ""
            )
        )
    }
}
