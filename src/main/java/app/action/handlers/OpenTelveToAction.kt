/*
 * Handles OpenTelveTo by opening a fragment named by its full class name. It passes the action's
 * MSP id and the matching brand name as arguments. The brand name is looked up at call time from
 * the network held by the AppNetworkManager.
 */
package app.action.handlers

import app.actions.Action.Handleable.OpenTelveTo
import app.feature.modules.FeatureNavigation
import analytics2.NavigationBundle
import app.util.bundleOf
import com.calberio.model.core.data.network.AppNetworkManager
import androidx.lifecycle.MutableLiveData
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope

class OpenTelveToAction(
    private val appNetworkManager: AppNetworkManager,
) : ActionHandler<OpenTelveTo> {

    override val actionFlow: KClass<out OpenTelveTo> = OpenTelveTo::class

    /**
     * A getter rather than a stored value, so each access reads the manager's current network.
     */
    private val brands get() = appNetworkManager.network.brands

    override fun handleAction(
        action: OpenTelveTo,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?,
    ) {
        // Null when no brand exists for the id; the null is still put into the bundle under its
        // key, so the fragment must accept a missing name.
        val mspServicesName = brands[action.mspId]?.name
        val fragmentClassName = "com.calberio.maas.ui.serveractionviews.telveto.TelveToFragment"
        val bundle = bundleOf(
            "intent-msp-id" to action.mspId,
            "intent-msp-name" to mspServicesName
        )
        FeatureNavigation.navigateToFragment(navigation.navController, fragmentClassName, bundle)
    }
}
