/*
 * Resolves a service-detail action through the registered deep-link routers. It picks the router
 * whose path matches the action id, resolves the id as a URI in a coroutine and pushes the
 * resulting fragment.
 */
package app.actions.handlers

import app.action.Action.SheetOptions.ServiceDetail
import analytics2.NavigationBundle
import android.net.Uri
import deeplink.DeepLinkRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import kotlin.reflect.KClass

class ServiceDetailActionHandler : ActionHandler<ServiceDetail> {
    override val actionFlow: KClass<ServiceDetail>
        get() = ServiceDetail::class

    override fun handleAction(
        action: ServiceDetail,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
    ) {
        // The router list comes from the Koin container reached through the activity, not from
        // constructor injection.
        val injector = navigation.activity.getKoin()
        // find returns the first router whose handler path equals action.id, ignoring case. If
        // none matches, route is null and nothing happens.
        val route =
            injector.getAll<DeepLinkRouter>().toList().find {
                it.handler.path.equals(action.id, ignoreCase = true)
            }
        route?.let {
            coroutineScope.launch {
                val deepLink = Uri.parse(action.id)
                // The same action.id is parsed as the deep link. A null resolution skips
                // navigation without any error.
                route.resolveUri(deepLink)?.let { (fragment, bundle) ->
                    navigation.navController.pushFragment(fragment, bundle)
                }
            }
        }
    }
}
