package app.actions.handlers

import analytics2.NavigationBundle
import app.action.Action
import app.journey3.StopNavigator
import kotlinx.coroutines.CoroutineScope

class NextDepartureHandler(
  private val nextDepartureNavigationHelper: StopNavigator
) : ActionHandler<Action.SheetOptions.NextDeparture> {

  override fun actionClass() = Action.SheetOptions.NextDeparture::class

  override fun perform(
    action: Action.SheetOptions.NextDeparture,
    coroutineScope: CoroutineScope,
    navigation: NavigationBundle,
    callContext: String
  ) {
    val activity = navigation.activity
    val stop = action.stop()
    // Mode and date-time are left null for the navigator to choose. Both origin and destination
    // come from the action's stop.
    nextDepartureNavigationHelper.launchWithFromTo(
      navController = navigation.navController,
      mode = null,
      from = stop.from(),
      to = stop.to(),
      dateTime = null
    )
  }
}
