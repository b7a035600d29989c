package app.actions.handlers

import analytics2.NavigationBundle
import app.action.Action
import app.feature.modules.FeatureNavigation.navigateToFragment
import app.util.bundleOf
import kotlinx.coroutines.CoroutineScope

class TalnoTorStationHandler : ActionHandler<Action.SheetOptions.TalnoTorStation> {
  override fun actionClass() = Action.SheetOptions.TalnoTorStation::class

  override fun perform(
    action: Action.SheetOptions.TalnoTorStation,
    coroutineScope: CoroutineScope,
    navigation: NavigationBundle,
    callContext: String
  ) {
    // The fragment is named by a class-name string, so renaming or moving it breaks only at
    // runtime. The bundle key must match what the fragment reads.
    navigation.navController.navigateToFragment(
      "com.is.android.views.serveractionviews.kickscooterstationdetail.TalnoTorStationDetailFragment",
      bundleOf("intent-proximity-item-id" to action.itemId())
    )
  }
}
