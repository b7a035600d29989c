package app.actions.handlers

import app.action.Action.SheetOptions.GoFromLocation
import analytics2.NavigationBundle
import com.calberio.core.util.goFrom
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KClass
import app.route.navigation.RouteNavigator

class OpenLinkActionHandler(
    private val navigator: RouteNavigator,
) : ActionHandler<GoFromLocation> {
    override val actionFlow: KClass<GoFromLocation>
        get() = GoFromLocation::class

    override fun handleAction(
        action: GoFromLocation,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
    ) {
        // Navigation from action.place is handed entirely to goFrom, together with the scope, the nav
        // controller and the injected navigator.
        navigation.activity.goFrom(action.place, coroutineScope, navigation.navController, navigator)
    }
}
