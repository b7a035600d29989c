/*
 * Opens the car-sharing stations map fragment for the action's station, passing the station id,
 * its geo point and the caller's context as fragment arguments.
 */
package app.actions.handlers

import app.action.Action.SheetOptions.CarSharingMap
import analytics2.NavigationBundle
import app.feature.modules.FeatureNavigation
import app.util.bundleOf
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KClass

class CarSharingStationsMapActionHandler : ActionHandler<CarSharingMap> {
    override val actionFlow: KClass<CarSharingMap>
        get() = CarSharingMap::class

    override fun handleAction(
        action: CarSharingMap,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
    ) {
        // callContext may be null and is put into the bundle unchanged. The map fragment must
        // therefore accept a missing value under "callContext".
        FeatureNavigation.navigateToFragment(
            navigation.navController,
            "com.calberio.maas.ui.serveractionviews.carvehicledetail.map.CarSharingStationsMapFragment",
            bundleOf(
                "station_id_intent" to action.id,
                "poi" to action.geoPoint,
                "callContext" to callContext,
            ),
        )
    }
}
