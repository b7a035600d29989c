/*
 * Opens the enterprise support screen for an EnterpriseSupport action. The fragment class name is
 * looked up from the support bundles for the current context, and the arguments are built from the
 * action's brand.
 */
package app.navigation.actions

import app.action.Action.Navigation
import app.action.Action.Navigation.EnterpriseSupport
import analytics2.NavigationBundle
import app.feature.modules.MaasFeature
import app.feature.modules.navigateToFragment as navigate
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope

class EnterpriseSupportActionHandler : ActionHandler<EnterpriseSupport> {
    override val actionType: KClass<out Navigation>
        get() = EnterpriseSupport::class

    override fun handle(
        action: EnterpriseSupport,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle
    ) {
        val navController = navigation.navController
        val supportBundles = MaasFeature.MaasSupportBundles
        // A null class name means no support fragment is configured for this context, so
        // navigation fails with an exception.
        val fragmentName = supportBundles.getSupportFragmentClassName(navigation.context)
            ?: throw IllegalStateException("No enterprise support fragment set")
        navController.navigate(fragmentName, supportBundles.createBrandArgs(action.brand))
    }
}
