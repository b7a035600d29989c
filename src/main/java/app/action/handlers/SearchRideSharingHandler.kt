/*
 * Opens the same generic MaaS form fragment as the ride-hailing search, but with the ride-sharing
 * search form, prefilled from the action's origin point, destination and date.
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

class SearchRideSharingHandler : ActionHandler<Action.Feature.RideSharingForm> {
    override val actionFlow: KClass<Action.Feature.RideSharingForm>
        get() = Action.Feature.RideSharingForm::class

    override fun handleAction(
        action: Action.Feature.RideSharingForm,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?
    ) {
        // The prefill keys use the same from, to and date names as the ride-hailing handler; only
        // formName and the action fields supplying the values differ.
        navigation.navController.navigateToFragment(
            "com.calberio.maas.ui.form.FormFragment",
            bundleOf(
                "formName" to "search-ride-sharing",
                MaasFeature.PreFillKeys.createPreFillKey("from") to action.geoPoint,
                MaasFeature.PreFillKeys.createPreFillKey("to") to action.to,
                MaasFeature.PreFillKeys.createPreFillKey("date") to action.date
            )
        )
    }
}
