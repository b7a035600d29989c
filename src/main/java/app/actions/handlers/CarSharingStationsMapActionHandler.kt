package app.actions.handlers

import actions.Action.SheetOptions.CarSharingStationsMap
import analytics2.NavigationBundle
import app.feature.modules.FeatureNavigation
import app.util.bundleOf
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KClass

class CarSharingStationsMapActionHandler : ActionHandler<CarSharingStationsMap> {
    override val actionFlow: KClass<CarSharingStationsMap>
        get() = CarSharingStationsMap::class

    override fun handleAction(
        action: CarSharingStationsMap,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
    ) {
        // The fragment is named by string, so a move or rename breaks only at runtime. stationId,
        // poi and callContext each go under their own bundle key, and callContext may be null.
        FeatureNavigation.navigateToFragment(
            navigation.navController,
            "com.calberio.maas.ui.serveractionviews.carvehicledetail.map.CarSharingStationsMapFragment",
            bundleOf(
                "station_id_intent" to action.stationId,
                "poi" to action.poi,
                "callContext" to callContext,
            ),
        )
    }
}
