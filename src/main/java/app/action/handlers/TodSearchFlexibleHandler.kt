/*
 * Opens TodSearchFragment for a TodReturnSearch action, but only when MaasFeature is enabled for
 * the navigation context. It replaces the current fragment and passes the zone, the start and
 * arrival points, and a fixed FLEXIBLE search type.
 */
package app.action.handlers

import app.action.Action
import analytics2.NavigationBundle
import androidx.lifecycle.MutableLiveData
import app.feature.modules.MaasFeature
import app.feature.modules.isFeatureEnabled
import app.feature.modules.replaceFragment
import app.util.bundleOf
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import app.tod.TodSearchType

class TodSearchFlexibleHandler : ActionHandler<Action.Feature.TodReturnSearch> {

    override val actionFlow: KClass<Action.Feature.TodReturnSearch>
        get() = Action.Feature.TodReturnSearch::class

    override fun handleAction(
        action: Action.Feature.TodReturnSearch,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?,
    ) {
        // With MaasFeature off, the action is dropped silently: nothing navigates and no error is
        // raised.
        if (!navigation.context.isFeatureEnabled(MaasFeature)) return

        // No date argument is passed here, unlike TodSearchRouteHandler, and the type is always
        // FLEXIBLE.
        navigation.navController.replaceFragment(
            fragmentName = "com.calberio.tod.ui.search.TodSearchFragment",
            args = bundleOf(
                // createAction puts the response's parentId (the zone) under date.
                "arg_tod_search_zone" to action.date,
                "arg_tod_search_from" to action.geoPointStart,
                "arg_tod_search_to" to action.geoPointArrival,
                "arg_tod_search_type" to TodSearchType.FLEXIBLE,
            ),
        )
    }
}
