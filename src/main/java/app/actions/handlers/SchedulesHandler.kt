/*
 * Opens the schedules screen for a SelectSchedules action and picks between two fragment classes
 * at run time.
 */
package app.actions.handlers

import analytics2.NavigationBundle
import app.action.Action
import app.feature.modules.navigateToFragment
import app.feature.modules.JustificationHelper
import app.util.isFeatureEnabled
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KClass

class SchedulesHandler : ActionHandler<Action.SheetOptions.SelectSchedules> {
  override val actionFlow: KClass<Action.SheetOptions.SelectSchedules>
    get() = Action.SheetOptions.SelectSchedules::class

  override fun handleAction(
    action: Action.SheetOptions.SelectSchedules,
    coroutineScope: CoroutineScope,
    navigation: NavigationBundle,
    callContext: String?,
  ) {
    // The SCHEDULES_V2 flag is read from the bundle's context on every call. When it is on, the V2
    // compose fragment opens by name; when it is off, the tab-based one opens.
    val routeIntent = if (navigation.context.isFeatureEnabled(JustificationHelper.SCHEDULES_V2)) {
      "com.is.android.views.schedules.SchedulesV2FragmentCompose"
    } else {
      "com.is.android.views.schedules.SchedulesTabFragmentCompose"
    }
    navigation.navController.navigateToFragment(routeIntent)
  }
}
