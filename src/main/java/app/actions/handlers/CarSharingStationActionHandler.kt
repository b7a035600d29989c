/*
 * Routes a car-station detail action to one of two injected car-sharing handlers. The choice
 * depends on whether the action carries a point-of-interest id.
 */
package app.actions.handlers

import app.action.Action.SheetOptions.CarStationDetail
import analytics2.NavigationBundle
import carsharing.CarSharingDefaultHandler
import carsharing.CarSharingWithPoiHandler
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KClass

class CarSharingStationActionHandler(
    private val withPoi: CarSharingWithPoiHandler,
    private val default: CarSharingDefaultHandler,
) : ActionHandler<CarStationDetail> {
    override val actionFlow: KClass<CarStationDetail>
        get() = CarStationDetail::class

    override fun handleAction(
        action: CarStationDetail,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
    ) {
        // A null idPoi goes to the default handler, which receives no callContext. Any non-null
        // id, even an empty one, takes the withPoi path together with callContext.
        when (action.idPoi) {
            null -> {
                default.handle(action, navigation)
            }
            else -> {
                withPoi.handle(action, navigation, callContext)
            }
        }
    }
}
