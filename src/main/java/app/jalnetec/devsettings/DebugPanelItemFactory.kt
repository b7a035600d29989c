/*
 * Adds one entry to the developer-settings list; clicking it opens the Google Wallet debug
 * fragment through the current activity's navigation controller.
 */
package app.jalnetec.devsettings

import androidx.fragment.app.FragmentActivity
import app.bootstrap.ActivityProvider
import app.bottombar.navigateTo
import app.bottombar.requireNavControllerOfActivity
import app.listitems.ListItem
import app.preset.ui.ClickBinder

/**
 * Factory d'item pour le panneau de développeur.
 */
class DebugPanelItemFactory(
    private val activityProvider: ActivityProvider
) : ClickBinder {

    override fun bindOnClick(onClick: (ListItem) -> Unit): ListItem {
        return ListItem.DefaultItem(
            "google_wallet_debug_panel",
            "Google Wallet Debug Panel",
            "Configurer le comportement du fake Google Wallet SDK"
        ) {
            val currentActivity = activityProvider.currentActivity?.get()
            // Nothing happens if there is no current activity or it is not a FragmentActivity,
            // because the nav controller comes from a FragmentActivity.
            if (currentActivity is FragmentActivity) {
                navigateTo(
                    currentActivity.requireNavControllerOfActivity(),
                    JalneTecDebugFragment()
                )
            }
        }
    }
}
