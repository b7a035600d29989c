/*
 * Handles the commercial brand item detail action by opening a detail fragment, named by its fully
 * qualified class string, with arguments that BaseSchedulesFeature builds from the action's brand
 * item id.
 */
package app.action.handlers

import analytics2.NavigationBundle
import androidx.lifecycle.MutableLiveData
import app.feature.modules.BaseSchedulesFeature
import app.feature.modules.navigateToFragment
import app.action.Action
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope

class CommercialBrandItemDetailHandler : ActionHandler<Action.FeatureKey.CommercialBrandItemDetail> {
    /**
     * Names the action class this handler accepts.
     */
    override val actionFlow: KClass<Action.FeatureKey.CommercialBrandItemDetail>
        get() = Action.FeatureKey.CommercialBrandItemDetail::class

    override fun perform(
        action: Action.FeatureKey.CommercialBrandItemDetail,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?
    ) {
        // Only the brand item id is used; the scope, loader, call context and success block are
        // ignored.
        navigation.navController.navigateToFragment(
            "com.is.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailFragment",
            BaseSchedulesFeature.createBrandItemArgs(action.brandItemId)
        )
    }
}
