/*
 * Handles WebExternalDisplay actions by handing the action's URL to the injected LinkOpener. The
 * coroutine scope and call context are unused here, and no URL check or error handling happens
 * before the call.
 */
package app.actions.handlers

import analytics2.NavigationBundle
import app.action.Action
import app.core.LinkOpener
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KClass

class OpenBrowserHandler(private val openBrowser: LinkOpener) : ActionHandler<Action.SheetOptions.WebExternalDisplay> {
  override val actionFlow: KClass<Action.SheetOptions.WebExternalDisplay>
    get() = Action.SheetOptions.WebExternalDisplay::class

  override fun handleAction(
    action: Action.SheetOptions.WebExternalDisplay,
    coroutineScope: CoroutineScope,
    navigation: NavigationBundle,
    callContext: String?,
  ) {
    // Opening the URL is delegated entirely to LinkOpener, with the current activity.
    openBrowser.openLink(navigation.activity, action.url)
  }
}
