package app.ui.navigation

import android.content.Context
import app.util.getBooleanPref

/**
 * Navigation checks made at start.
 */
object NavigationHelper {

    /**
     * Onboarding may be shown while the app is on its first launch: the onboarding screen clears
     * "is_first_launch" once it has been seen (OnboardingViewModel.saveOnboardingDate).
     */
    @JvmStatic
    fun isOnboardingAllowed(context: Context): Boolean = context.getBooleanPref("is_first_launch", true)
}
