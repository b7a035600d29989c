/*
 * Opens the station detail screen for a TalnotorStationDetail action, identified by the action's
 * point-of-interest id.
 */
package app.actions.handlers

import analytics2.NavigationBundle
import app.action.Action
import app.feature.modules.navigateToFragment
import app.util.bundleOf
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KClass

class TalnoTorStationHandler : ActionHandler<Action.SheetOptions.TalnotorStationDetail> {
  override val actionFlow: KClass<Action.SheetOptions.TalnotorStationDetail>
    get() = Action.SheetOptions.TalnotorStationDetail::class

  override fun handleAction(
    action: Action.SheetOptions.TalnotorStationDetail,
    coroutineScope: CoroutineScope,
    navigation: NavigationBundle,
    callContext: String?,
  ) {
    // The idPoi goes under the intent-proximity-item-id key, which the detail fragment must read
    // under that exact string.
    navigation.navController.navigateToFragment(
      "com.is.android.views.serveractionviews.kickscooterstationdetail.TalnoTorStationDetailFragment",
      bundleOf("intent-proximity-item-id" to action.idPoi)
    )
  }
}
