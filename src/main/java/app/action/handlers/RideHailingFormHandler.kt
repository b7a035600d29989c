/*
 * Opens the ride-hailing search form for a RideHailingForm action by replacing the current
 * fragment with FormFragment, passing the action's origin, destination and start date as pre-fill
 * arguments.
 */
package app.action.handlers

import app.action.Action
import analytics2.NavigationBundle
import androidx.lifecycle.MutableLiveData
import app.feature.modules.MaasFeature
import app.feature.modules.replaceFragment
import app.util.bundleOf
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope

class RideHailingFormHandler : ActionHandler<Action.Feature.RideHailingForm> {

    override val actionFlow: KClass<Action.Feature.RideHailingForm>
        get() = Action.Feature.RideHailingForm::class

    override fun handleAction(
        action: Action.Feature.RideHailingForm,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?,
    ) {
        // Each pre-fill key is built by createPreFillKey from from, to or startDate, so the form
        // can only pick up these values under keys built the same way.
        val keys = MaasFeature.PreFillKeys
        // Unlike the TOD handlers, no MaasFeature check runs first, so this navigation always
        // happens.
        navigation.navController.replaceFragment(
            fragmentName = "com.calberio.maas.ui.form.FormFragment",
            args = bundleOf(
                "formName" to "search-ride-hailing",
                keys.createPreFillKey("from") to action.geoPoint,
                keys.createPreFillKey("to") to action.to,
                keys.createPreFillKey("startDate") to action.startDate,
            ),
        )
    }
}
