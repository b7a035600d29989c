package app.actions.handlers

import analytics2.NavigationBundle
import app.action.Action
import app.core.LinkOpener
import kotlinx.coroutines.CoroutineScope

class OpenBrowserHandler(private val openBrowser: LinkOpener) : ActionHandler<Action.SheetOptions.OpenBrowser> {
  override fun actionClass() = Action.SheetOptions.OpenBrowser::class

  override fun perform(
    action: Action.SheetOptions.OpenBrowser,
    coroutineScope: CoroutineScope,
    navigation: NavigationBundle,
    callContext: String
  ) {
    // Opening the URL is delegated entirely to LinkOpener, called as a function with the current
    // activity.
    openBrowser(navigation.activity, action.url())
  }
}
