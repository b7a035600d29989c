package carsharing

import analytics2.NavigationBundle
import app.action.Action.SheetOptions.CarStationDetail
import app.feature.modules.FeatureNavigation
import app.util.bundleOf

/**
 * A car-sharing station's detail for an action that names no station: the stations map
 * (CarSharingStationsMapFragment) around the action's place, with no station selected.
 */
class CarSharingDefaultHandler {
    fun handle(action: CarStationDetail, navigation: NavigationBundle) {
        FeatureNavigation.navigateToFragment(
            navigation.navController,
            "com.calberio.maas.ui.serveractionviews.carvehicledetail.map.CarSharingStationsMapFragment",
            bundleOf("poi" to action.geoPoint),
        )
    }
}
