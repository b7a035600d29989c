package app.actions.handlers

import actions.Action.SheetOptions.OpenLink
import analytics2.NavigationBundle
import com.calberio.core.util.goFrom
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KClass
import app.route.navigation.RouteNavigator

class OpenLinkActionHandler(
    private val navigator: RouteNavigator,
) : ActionHandler<OpenLink> {
    override val actionFlow: KClass<OpenLink>
        get() = OpenLink::class

    override fun handleAction(
        action: OpenLink,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
    ) {
        // Navigation for action.id is handed entirely to goFrom, together with the scope, the nav
        // controller and the injected navigator.
        navigation.activity.goFrom(action.id, coroutineScope, navigation.navController, navigator)
    }
}
