package app.actions.handlers

import analytics2.NavigationBundle
import app.action.Action
import app.feature.modules.navigateToFragment
import app.feature.modules.JustificationHelper
import app.util.isFeatureEnabled
import kotlinx.coroutines.CoroutineScope

class SchedulesHandler : ActionHandler<Action.SheetOptions.SheetOptionSet> {
  override fun actionClass() = Action.SheetOptions.SheetOptionSet::class

  override fun perform(
    action: Action.SheetOptions.SheetOptionSet,
    coroutineScope: CoroutineScope,
    navigation: NavigationBundle,
    callContext: String
  ) {
    // The feature flag chooses between two fragment class-name strings. Neither is checked by the
    // compiler, and the action's own data is not used.
    val routeIntent = if (navigation.context.isFeatureEnabled(JustificationHelper.SCHEDULES_V2)) {
      "com.is.android.views.schedules.SchedulesV2FragmentCompose"
    } else {
      "com.is.android.views.schedules.SchedulesTabFragmentCompose"
    }
    navigation.navController.navigateToFragment(routeIntent)
  }
}
