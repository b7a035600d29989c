package app.actions.handlers

import actions.Action.SheetOptions.CarSharingStation
import analytics2.NavigationBundle
import carsharing.CarSharingDefaultHandler
import carsharing.CarSharingWithPoiHandler
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KClass

class CarSharingStationActionHandler(
    private val withPoi: CarSharingWithPoiHandler,
    private val default: CarSharingDefaultHandler,
) : ActionHandler<CarSharingStation> {
    override val actionFlow: KClass<CarSharingStation>
        get() = CarSharingStation::class

    override fun handleAction(
        action: CarSharingStation,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
    ) {
        // A null id goes to the default handler, which gets no callContext. Any non-null id goes
        // to the handler that takes the POI and callContext.
        when (action.id) {
            null -> {
                default.handle(action, navigation)
            }
            else -> {
                withPoi.handle(action, navigation, callContext)
            }
        }
    }
}
