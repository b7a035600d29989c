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

class TodBookingSearchHandler : ActionHandler<Action.Feature.TodBookingEdit> {

    override val actionFlow: KClass<Action.Feature.TodBookingEdit>
        get() = Action.Feature.TodBookingEdit::class

    override fun handleAction(
        action: Action.Feature.TodBookingEdit,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?,
    ) {
        // With MaasFeature disabled the action is dropped silently. Nothing navigates, and loader
        // and successBlock are left untouched.
        if (!navigation.context.isFeatureEnabled(MaasFeature)) return

        // The booking's zone comes as the action's externalId (the response's parentId).
        // The fragment is named by a class-name string, so renaming or moving TodSearchFragment
        // fails only at runtime. The argument keys must match what that fragment reads.
        navigation.navController.replaceFragment(
            fragmentName = "com.calberio.tod.ui.search.TodSearchFragment",
            args = bundleOf(
                "arg_tod_search_zone" to action.externalId,
                "arg_tod_search_booking_id" to action.bookingRid,
                "arg_tod_search_type" to TodSearchType.FLEXIBLE,
            ),
        )
    }
}
