/*
 * Opens the generic MaaS form fragment set to the ride-hailing search form, prefilled from the
 * action's start point, arrival point and distance.
 */
package app.action.handlers

import analytics2.NavigationBundle
import androidx.lifecycle.MutableLiveData
import app.feature.modules.MaasFeature
import app.feature.modules.navigateToFragment
import app.util.bundleOf
import app.action.Action
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope

class SearchRideHailingHandler : ActionHandler<Action.Feature.SpecifyRideHailingAddress> {
    override val actionFlow: KClass<Action.Feature.SpecifyRideHailingAddress>
        get() = Action.Feature.SpecifyRideHailingAddress::class

    override fun handleAction(
        action: Action.Feature.SpecifyRideHailingAddress,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?
    ) {
        // formName picks which form the fragment shows; each prefill key comes from
        // createPreFillKey with the field names from, to and date, and the date entry carries
        // action.distance.
        navigation.navController.navigateToFragment(
            "com.calberio.maas.ui.form.FormFragment",
            bundleOf(
                "formName" to "search-ride-hailing",
                MaasFeature.PreFillKeys.createPreFillKey("from") to action.geoPointStart,
                MaasFeature.PreFillKeys.createPreFillKey("to") to action.geoPointArrival,
                MaasFeature.PreFillKeys.createPreFillKey("date") to action.distance
            )
        )
    }
}
