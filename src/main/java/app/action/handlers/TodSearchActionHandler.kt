package app.action.handlers

import analytics2.NavigationBundle
import androidx.lifecycle.MutableLiveData
import app.action.Action.Feature.TodVirtualSearch
import app.feature.modules.MaasFeature
import app.feature.modules.isFeatureEnabled
import app.feature.modules.replaceFragment
import app.tod.TodSearchType
import app.util.bundleOf
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope

class TodSearchActionHandler : ActionHandler<TodVirtualSearch> {

    override val actionFlow: KClass<TodVirtualSearch>
        get() = TodVirtualSearch::class

    override fun handleAction(
        action: TodVirtualSearch,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?,
    ) {
        // Without the MaaS feature the action is ignored, with no navigation and no feedback.
        if (navigation.context.isFeatureEnabled(MaasFeature)) {
            // The virtual line's id (externalId) goes under the zone key, as for a line search.
            // This is always a VIRTUAL search. The bundle keys must match what the fragment,
            // loaded by class name, reads.
            navigation.navController.replaceFragment(
                fragmentName = "com.calberio.tod.ui.search.TodSearchFragment",
                args = bundleOf(
                    "arg_tod_search_type" to TodSearchType.VIRTUAL,
                    "arg_tod_search_zone" to action.externalId,
                    "arg_tod_search_line_direction" to action.lineDirection,
                    "arg_tod_search_date" to action.writtenDate,
                    "arg_tod_search_from" to action.geoPointStart,
                    "arg_tod_search_to" to action.geoPointArrival,
                )
            )
        }
    }

}
