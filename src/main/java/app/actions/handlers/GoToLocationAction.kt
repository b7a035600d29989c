package app.actions.handlers

import analytics2.NavigationBundle
import app.action.Action
import app.location.FusedLocationClient
import app.resources6.StringIds2
import app.route.navigation.RouteNavigator
import com.calberio.core.util.goTo
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KClass
import kotlinx.coroutines.launch
import transit.schedule.Place

class GoToLocationAction(
  private val locationClient: FusedLocationClient,
  val navigator: RouteNavigator
) : ActionHandler<Action.SheetOptions.Fallback> {

  override val actionFlow: KClass<Action.SheetOptions.Fallback>
    get() = Action.SheetOptions.Fallback::class

  override fun handleAction(
    action: Action.SheetOptions.Fallback,
    coroutineScope: CoroutineScope,
    navigation: NavigationBundle,
    callContext: String?,
  ) {
    // goTo runs inside this launched coroutine, so perform returns before the cached
    // position is read or any navigation happens.
    coroutineScope.launch {
      val activity = navigation.activity
      // The cached position can be null. Then from stays null and goTo receives no origin.
      val position = locationClient.getCachedPosition()
      // Start from the user's current position when one is known
      val from = position?.let {
        Place(
          name = navigation.context.getString(StringIds2.my_position),
          id = "MY_POSITION",
          latLng = it,
          type = Place.Type.USER_POSITION
        )
      }
      activity.goTo(
        fromPlace = from,
        to = action.target,
        navController = navigation.navController,
        fusedClient = locationClient,
        routeNavigator = navigator,
      )
    }
  }
}
