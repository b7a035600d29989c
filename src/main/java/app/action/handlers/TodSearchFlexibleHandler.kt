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
import tod.TodSearchType

class TodSearchFlexibleHandler : ActionHandler<Action.FeatureKey.TodSearchFlexible> {

    override val actionType: KClass<Action.FeatureKey.TodSearchFlexible>
        get() = Action.FeatureKey.TodSearchFlexible::class

    override fun runAction(
        action: Action.FeatureKey.TodSearchFlexible,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?,
    ) {
        // Nothing happens when MaasFeature is disabled. The caller gets no signal that the action
        // was skipped.
        if (!navigation.context.isFeatureEnabled(MaasFeature.instance)) return

        // These are the same arguments as TodSearchRouteHandler but without "arg_tod_search_date".
        // The fragment therefore receives no date key at all rather than a null one.
        navigation.navController.replaceFragment(
            fragmentName = "com.calberio.tod.ui.search.TodSearchFragment",
            arguments = bundleOf(
                "arg_tod_search_zone" to action.zone,
                "arg_tod_search_from" to action.from,
                "arg_tod_search_to" to action.to,
                "arg_tod_search_type" to TodSearchType.FLEXIBLE,
            ),
        )
    }
}
