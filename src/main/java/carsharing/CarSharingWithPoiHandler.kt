package carsharing

import analytics2.NavigationBundle
import app.action.Action.SheetOptions.CarStationDetail
import app.feature.modules.FeatureNavigation
import app.util.bundleOf

/**
 * A car-sharing station's detail for an action that names its station: the stations map
 * (CarSharingStationsMapFragment) searches around the station's place and selects that station, listing its cars
 * for the rental period. The arguments are the ones the stations map reads; callContext may be null.
 */
class CarSharingWithPoiHandler {
    fun handle(action: CarStationDetail, navigation: NavigationBundle, callContext: String?) {
        FeatureNavigation.navigateToFragment(
            navigation.navController,
            "com.calberio.maas.ui.serveractionviews.carvehicledetail.map.CarSharingStationsMapFragment",
            bundleOf(
                "station_id_intent" to action.idPoi,
                "poi" to action.geoPoint,
                "callContext" to callContext,
            ),
        )
    }
}
