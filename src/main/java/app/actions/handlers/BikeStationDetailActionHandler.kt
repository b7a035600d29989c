/*
 * Handles a bike-station detail action by opening the station's detail fragment, passing the
 * point-of-interest id as its argument.
 */
package app.actions.handlers

import app.action.Action.SheetOptions.BikeStationDetail
import analytics2.NavigationBundle
import app.feature.modules.FeatureNavigation
import app.util.bundleOf
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KClass

class BikeStationDetailActionHandler : ActionHandler<BikeStationDetail> {
    override val actionFlow: KClass<BikeStationDetail>
        get() = BikeStationDetail::class

    override fun handleAction(
        action: BikeStationDetail,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
    ) {
        // The fragment is named by a string, so the compiler cannot catch a mismatch with the real
        // class. The fragment must read the same "intent-proximity-item-id" key it receives here.
        FeatureNavigation.navigateToFragment(
            navigation.navController,
            "com.is.android.views.serveractionviews.bikestationdetail.BikeStationDetailFragment",
            bundleOf(
                "intent-proximity-item-id" to action.idPoi,
            ),
        )
    }
}
