package app.actions.handlers

import analytics2.NavigationBundle
import app.action.Action
import app.feature.modules.FeatureNavigation
import app.util.bundleOf
import kotlinx.coroutines.CoroutineScope

class PribeVioHandler : ActionHandler<Action.SheetOptions.PribeVio> {

  override fun actionClass() = Action.SheetOptions.PribeVio::class

  override fun perform(
    action: Action.SheetOptions.PribeVio,
    coroutineScope: CoroutineScope,
    navigation: NavigationBundle,
    callContext: String
  ) {
    // The class is loaded by name at runtime. RoadmapHandler's FIND_SAV branch uses the same
    // category filter key, so keep both in step.
    val fragment = FeatureNavigation.loadFragmentClass("com.calberio.pribevio.ui.home.HomeFragment")
    navigation.navController.openFragment(
      fragment.newInstance(),
      bundleOf("arg_home_fragment_proximity_category_filter" to action.category())
    )
  }
}
