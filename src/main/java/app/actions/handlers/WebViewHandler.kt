/*
 * Shows a WebView action's URL in the base web content fragment inside the app's own navigation.
 */
package app.actions.handlers

import analytics2.NavigationBundle
import app.action.Action
import app.feature.modules.navigateToFragment
import app.util.bundleOf
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KClass

class WebViewHandler : ActionHandler<Action.SheetOptions.WebView> {
  override val actionFlow: KClass<Action.SheetOptions.WebView>
    get() = Action.SheetOptions.WebView::class

  override fun handleAction(
    action: Action.SheetOptions.WebView,
    coroutineScope: CoroutineScope,
    navigation: NavigationBundle,
    callContext: String?,
  ) {
    // The URL is passed under INTENT_HTML, and OPEN_EXTERNAL is fixed at false for every action
    // this handler receives.
    navigation.navController.navigateToFragment(
      "com.is.android.views.base.BaseContentWebViewFragment",
      bundleOf(
        "INTENT_HTML" to action.url,
        "OPEN_EXTERNAL" to false
      )
    )
  }
}
