/*
 * Shows or removes a non-dismissible web page over the app, depending on the maintenance flag in
 * Firebase Remote Config, by working through the navigation controller of MainCalbeRio. Any
 * Throwable is logged and returned as a failed Result.
 */
package app.startup2

import app.util.bundleOf
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as AppConfigLoader
import com.calberio.core.utilities.result.Result
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.base.BaseContentWebViewFragment
import logging.Logger2

internal class MaintenanceChecker() {

    fun checkMaintenancePage(firebaseRemoteConfig: AppConfigLoader, mainCalbeRio: MainCalbeRio): Result<Unit> = try {
        val isMaintenancePageEnabled = firebaseRemoteConfig.getBoolean("IS_MAINTENANCE_PAGE_ENABLED")
        Logger2.debug("IS_MAINTENANCE_PAGE_ENABLED : $isMaintenancePageEnabled")
        if (isMaintenancePageEnabled) {
            val maintenancePageUrl = firebaseRemoteConfig.getString("IS_MAINTENANCE_PAGE_URL")
            Logger2.debug("IS_MAINTENANCE_PAGE_URL : $maintenancePageUrl")

            with(mainCalbeRio.navigationController) {
                // The push is skipped when any BaseContentWebViewFragment is already present, so
                // repeated checks during maintenance do not stack copies of the page.
                if (!hasFragment(BaseContentWebViewFragment::class.java)) {
                    // Marking the page non-dismissible is what lets the else branch recognise it
                    // once the flag turns off.
                    pushFragment(
                        BaseContentWebViewFragment(),
                        bundleOf(
                            "INTENT_HTML" to maintenancePageUrl,
                            "INTENT_IS_DISMISSIBLE" to false
                        )
                    )
                }
            }
        } else {
            with(mainCalbeRio.navigationController) {
                //Check whether a non-dismissible BaseContentWebViewFragment is shown
                val presentedFragment = currentFragment()
                if (presentedFragment is BaseContentWebViewFragment) {
                    // A dismissible BaseContentWebViewFragment on top is left in place, and only
                    // the current top fragment is inspected, not ones deeper in the stack.
                    if (!presentedFragment.isDismissible) {
                        //Close the BaseContentWebViewFragment, the maintenance is over
                        navigateBack()
                    }
                }
            }

        }
        Result.success(Unit)
    } catch (throwable: Throwable) {
        Logger2.error(throwable)
        Result.createFailure(throwable)
    }
}
