/*
 * Opens the next-departure flow for the stop area carried by an OpenTimeTables action, through the
 * injected StopNavigator.
 */
package app.actions.handlers

import analytics2.NavigationBundle
import app.action.Action
import app.journey3.StopNavigator
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KClass

class NextDepartureHandler(
  private val nextDepartureNavigationHelper: StopNavigator
) : ActionHandler<Action.SheetOptions.OpenTimeTables> {

  override val actionFlow: KClass<Action.SheetOptions.OpenTimeTables>
    get() = Action.SheetOptions.OpenTimeTables::class

  override fun handleAction(
    action: Action.SheetOptions.OpenTimeTables,
    coroutineScope: CoroutineScope,
    navigation: NavigationBundle,
    callContext: String?,
  ) {
    val activity = navigation.activity
    val stop = action.stopArea
    // No transport mode or date-time is supplied; the navigator receives only the nav controller
    // and the stop area's from() and to() values.
    nextDepartureNavigationHelper.launchWithFromTo(
      navController = navigation.navController,
      mode = null,
      from = stop.from(),
      to = stop.to(),
      dateTime = null
    )
  }
}
