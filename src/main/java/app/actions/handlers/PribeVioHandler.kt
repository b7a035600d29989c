/*
 * Opens the proximity home screen for an OpenAroundMe action, passing the action's filter so the
 * screen starts narrowed to it.
 */
package app.actions.handlers

import analytics2.NavigationBundle
import app.action.Action
import app.bottombar.openFragment
import app.feature.modules.FeatureNavigation
import app.util.bundleOf
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KClass

class PribeVioHandler : ActionHandler<Action.SheetOptions.OpenAroundMe> {

  override val actionFlow: KClass<Action.SheetOptions.OpenAroundMe>
    get() = Action.SheetOptions.OpenAroundMe::class

  override fun handleAction(
    action: Action.SheetOptions.OpenAroundMe,
    coroutineScope: CoroutineScope,
    navigation: NavigationBundle,
    callContext: String?,
  ) {
    // The fragment class is resolved from its fully qualified name in a string, so renaming or
    // moving that class fails only when this runs, not when the code compiles.
    val fragment = FeatureNavigation.loadFragmentClass("com.calberio.pribevio.ui.home.HomeFragment")
    // The filter travels under a string key that the loaded fragment must read under the same
    // name.
    navigation.navController.openFragment(
      fragment.newInstance(),
      bundleOf("arg_home_fragment_proximity_category_filter" to action.filter)
    )
  }
}
