/*
 * Opens TodSearchFragment for a TodSearch action when MaasFeature is enabled, replacing the
 * current fragment. The arguments carry the zone, the start and arrival points, the search date
 * and the FLEXIBLE search type. The zone and the date are read from action fields whose names
 * differ from what they hold, following the mapping set in createAction.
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

class TodSearchRouteHandler : ActionHandler<Action.Feature.TodSearch> {

    override val actionFlow: KClass<Action.Feature.TodSearch>
        get() = Action.Feature.TodSearch::class

    override fun handleAction(
        action: Action.Feature.TodSearch,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?,
    ) {
        // A disabled MaasFeature ends the call before any navigation, so the search screen never
        // opens.
        if (!navigation.context.isFeatureEnabled(MaasFeature)) return

        // The same search fragment and type as TodSearchFlexibleHandler, with arg_tod_search_date
        // as the only extra argument.
        navigation.navController.replaceFragment(
            fragmentName = "com.calberio.tod.ui.search.TodSearchFragment",
            args = bundleOf(
                // createAction puts the response's parentId (the zone) under date and its date
                // under startingDate.
                "arg_tod_search_zone" to action.date,
                "arg_tod_search_from" to action.geoPointStart,
                "arg_tod_search_to" to action.geoPointArrival,
                "arg_tod_search_date" to action.startingDate,
                "arg_tod_search_type" to TodSearchType.FLEXIBLE,
            ),
        )
    }
}
