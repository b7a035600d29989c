/*
 * Navigates to the pro service details fragment by class name and passes the action's mspId under
 * the key intent-msp-id.
 */
package app.navigation.actions

import app.action.Action.Navigation
import app.action.Action.Navigation.ProServiceDetails
import analytics2.NavigationBundle
import app.feature.modules.navigateToFragment as navigate
import app.util.bundleOf
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope

class ProServiceDetailsActionHandler : ActionHandler<ProServiceDetails> {
    override val actionType: KClass<out Navigation>
        get() = ProServiceDetails::class

    override fun handle(
        action: ProServiceDetails,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle
    ) {
        // The receiving fragment must read this same intent-msp-id key; if the key changes on only
        // one side, the id is lost.
        navigation.navController.navigate(
            "com.app.idfm.maas.ui.services.ProServiceDetailsFragment",
            bundleOf("intent-msp-id" to action.mspId)
        )
    }
}
