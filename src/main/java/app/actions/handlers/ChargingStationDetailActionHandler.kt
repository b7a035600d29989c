/*
 * Opens the charging-station detail fragment for an action. Its arguments come from the schedules
 * feature's shared bundle builder rather than from keys written here.
 */
package app.actions.handlers

import app.action.Action.SheetOptions.ChargingStationDetail
import analytics2.NavigationBundle
import app.feature.modules.BaseSchedulesFeature
import app.feature.modules.FeatureNavigation
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KClass

class ChargingStationDetailActionHandler : ActionHandler<ChargingStationDetail> {
    override val actionFlow: KClass<ChargingStationDetail>
        get() = ChargingStationDetail::class

    override fun handleAction(
        action: ChargingStationDetail,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
    ) {
        // Building the arguments with createIntentContextArgs(action.id) keeps the bundle keys
        // matched to what the schedules feature reads, without repeating them in this handler.
        FeatureNavigation.navigateToFragment(
            navigation.navController,
            "com.is.android.views.serveractionviews.chargingstationdetail.ChargingStationDetailFragment",
            BaseSchedulesFeature.IntentContextBundles.createIntentContextArgs(action.id),
        )
    }
}
