/*
 * Handles the ServicesManagement action by opening a services screen, which is located by its
 * fully qualified fragment class name and given an empty argument bundle. Only the nav controller
 * is read from the navigation bundle.
 */
package app.action.handlers

import app.action.Action.Feature.ServicesManagement
import app.feature.modules.FeatureNavigation
import analytics2.NavigationBundle
import app.util.bundleOf
import androidx.lifecycle.MutableLiveData
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope

class OpenServicesAction : ActionHandler<ServicesManagement> {

    override val actionFlow: KClass<ServicesManagement>
        get() = ServicesManagement::class

    override fun handleAction(
        action: ServicesManagement,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?,
    ) {
        // The class name is resolved at runtime by FeatureNavigation, so renaming or moving that
        // fragment is not caught at compile time.
        FeatureNavigation.navigateToFragment(navigation.navController, "com.app.idfm.maas.ui.services.IdfmServicesFragment", bundleOf())
    }
}
