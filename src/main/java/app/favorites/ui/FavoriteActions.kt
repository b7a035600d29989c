/*
 * Turns each search event into a UI effect: a short toast, one of two error dialogs, or the
 * favorite editor screen pushed onto the navigation controller.
 */
package app.favorites.ui

import android.content.Context
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.alerts3.AlertDialogs
import app.bottombar.NavigationController
import app.feature.modules.FeatureNavigation
import app.places.search.SearchEvent
import app.resources6.StringIds2

fun SearchEvent.handleAction(context: Context, paulAlerts: AlertDialogs, navController: NavigationController) {
    when (this) {
        is SearchEvent.ToastMessage -> Toast.makeText(context, message.resolve(context), Toast.LENGTH_SHORT).show()
        is SearchEvent.AlertMessage -> {
            // Uses a fixed title with the event's message; the error branch below swaps these
            // roles.
            paulAlerts.showAddToFavoritesErrorDialog(context, context.getString(StringIds2.alertTitle), context.getString(messageRes), StringIds2.ok) { }
        }
        is SearchEvent.EditFavorite -> {
            // The screen is loaded by class name and built with its no-arg constructor, so a
            // missing class or constructor throws here at runtime.
            val fragment = FeatureNavigation.loadFragmentClass("com.is.android.views.favorites.albevex.AlbeVexFragment")
                .getDeclaredConstructor()
                .newInstance() as Fragment
            // Arguments are set before the push so the screen receives the favorite id; editing
            // mode is turned off.
            fragment.arguments = bundleOf(
                "TO_UPDATE_ID_ARG" to favoriteId,
                "MODE_EDIT_ALLOWED" to false
            )
            navController.pushFragment(fragment)
        }
        is SearchEvent.ErrorAlert -> {
            paulAlerts.showAddToFavoritesErrorDialog(context, context.getString(messageRes), context.getString(StringIds2.alertMessage), StringIds2.ok) { }
        }
    }
}
