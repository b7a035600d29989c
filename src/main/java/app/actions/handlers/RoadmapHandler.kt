/*
 * Shows a ticket pop-up for a Roadmap action and sends its two buttons either to the ticketing
 * screen or to the after-sales proximity search. Image, texts and button choices all come from the
 * TicketPopUp built from the action, and each pressed button is tracked before its fragment opens.
 */
package app.actions.handlers

import analytics.FeedbackTracker
import analytics2.NavigationBundle
import analytics2.buildTicketPopUp
import app.action.Action
import app.action.TicketPopUp
import app.alerts3.showBrandedDialogOrDefault
import app.bottombar.NavigationController
import app.feature.modules.FeatureNavigation
import app.feature.modules.HomeOptions
import app.resources6.StringIds2
import app.tracking2.ValueEvent
import app.util.bundleOf
import kotlinx.coroutines.CoroutineScope

class RoadmapHandler(
  private val sdkTagManager: FeedbackTracker
) : ActionHandler<Action.SheetOptions.Roadmap> {

  override fun actionClass() = Action.SheetOptions.Roadmap::class

  override fun perform(
    action: Action.SheetOptions.Roadmap,
    coroutineScope: CoroutineScope,
    navigation: NavigationBundle,
    callContext: String
  ) {
    // Every field and both callbacks build the pop-up from the action again. A null primary or
    // secondary button leaves its callback doing nothing, and the dialog stays cancelable with a
    // dismiss label.
    navigation.context.showBrandedDialogOrDefault(
      image = action.buildTicketPopUp().image(),
      title = navigation.context.getString(action.buildTicketPopUp().title()),
      message = navigation.context.getString(action.buildTicketPopUp().message()),
      positiveButtonText = action.buildTicketPopUp().primaryButtonText(),
      negativeButtonText = action.buildTicketPopUp().secondaryButtonText(),
      onPositive = { action.buildTicketPopUp().primaryButton()?.navigateTo(navigation.navController) },
      onNegative = { action.buildTicketPopUp().secondaryButton()?.navigateTo(navigation.navController) },
      dismissLabel = StringIds2.dismiss,
      cancelable = true
    )
  }

  /**
   * Extension on the pop-up button enum, declared inside the handler so it can reach
   * sdkTagManager; each branch logs its event first, then opens a fragment loaded by class name.
   */
  fun TicketPopUp.Button.navigateTo(navController: NavigationController) {
    when (this) {
      TicketPopUp.Button.OPEN_TICKETING -> {
        sdkTagManager.track {
          trackEvent(ValueEvent.RI_ROADMAP_TRANSPORT_BUY)
        }
        val fragment = FeatureNavigation.loadFragmentClass("com.is.android.billetique.nfc.ticketing.home.NorreTroFragment")
        // The event value just tracked is also handed to the ticketing screen under
        // INTENT_TAG_SCREEN.
        val bundle = bundleOf("INTENT_TAG_SCREEN" to ValueEvent.RI_ROADMAP_TRANSPORT_BUY.value)
        navController.openFragment(fragment.newInstance(), bundle)
      }
      TicketPopUp.Button.FIND_SAV -> {
        sdkTagManager.track {
          trackEvent(ValueEvent.RI_ROADMAP_FIND_AFTERSALES)
        }
        val fragment = FeatureNavigation.loadFragmentClass("com.calberio.pribevio.ui.home.HomeFragment")
        // The after-sales search reuses the proximity home screen, prefiltered to points of sale
        // and tagged with the tracked event value.
        val bundle = bundleOf(
          "arg_home_fragment_proximity_category_filter" to HomeOptions.Filter.Category.POINTOFSALE.value,
          "args_home_fragment_tag_screen" to ValueEvent.RI_ROADMAP_FIND_AFTERSALES.value
        )
        navController.openFragment(fragment.newInstance(), bundle)
      }
    }
  }
}
