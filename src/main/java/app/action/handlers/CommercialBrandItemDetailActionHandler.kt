/*
 * Opens the detail screen for a commercial brand item by swapping in a fragment named by its fully
 * qualified class name. Its arguments come from createVehicleDetailArgs, built from the action's
 * item id and detail id, with a null detail id passed as an empty string.
 */
package app.action.handlers

import analytics2.NavigationBundle
import androidx.lifecycle.MutableLiveData
import app.action.Action.ServerAction.CommercialBrandItemDetail
import app.feature.modules.FeatureNavigation
import app.feature.modules.replaceFragment
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope

class CommercialBrandItemDetailActionHandler : ActionHandler<CommercialBrandItemDetail> {

    override fun getActionFlow(): KClass<CommercialBrandItemDetail> = CommercialBrandItemDetail::class

    override fun perform(
        action: CommercialBrandItemDetail,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?,
    ) {
        // Because the fragment is given as a plain string, renaming its class would not cause a
        // compile error here.
        navigation.navController.replaceFragment(
            fragment = "com.is.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailFragment",
            arg = FeatureNavigation.ItemContextBundles.createVehicleDetailArgs(action.itemId, action.detailId.orEmpty())
        )
    }
}
