/*
 * Turns an OpenMapNavigation action into an external navigation chooser: both endpoints become
 * coordinates, a titled chooser intent is built from them and started from the bundle's context.
 */
package app.actions.handlers

import analytics2.NavigationBundle
import android.content.ActivityNotFoundException
import app.action.Action
import logging.Logger2
import app.resources6.StringIds2
import app.util.createNavigationChooser
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KClass

class DirectionsHandler : ActionHandler<Action.SheetOptions.OpenMapNavigation> {
  override val actionFlow: KClass<Action.SheetOptions.OpenMapNavigation>
    get() = Action.SheetOptions.OpenMapNavigation::class

  override fun handleAction(
    action: Action.SheetOptions.OpenMapNavigation,
    coroutineScope: CoroutineScope,
    navigation: NavigationBundle,
    callContext: String?,
  ) {
    try {
      // A missing endpoint, or one without coordinates, makes the method return silently with no
      // chooser; the destination is examined only after a source is found.
      val from = action.source?.transitLatLngOrNull() ?: return
      val to = action.destination?.transitLatLngOrNull() ?: return
      val title = navigation.context.resources.getString(StringIds2.navigation_chooser_title)
      val navigationIntent = createNavigationChooser(
        title,
        from.latitude, from.longitude,
        to.latitude, to.longitude
      )
      navigation.context.startActivity(navigationIntent)
    } catch (e: ActivityNotFoundException) {
      // Only a missing target activity is caught and reported; other exceptions reach the caller.
      Logger2.report(Exception("No application found to navigation", e))
    }
  }
}
