package onboardingdate

import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.content.edit

/**
 * Stores the onboarding's show date, as the feature's arguments give it (OnBoardingFeature.buildArgs),
 * once the onboarding is done. The caller's transaction is applied in the same edit.
 */
class OnboardingDateWriter {

    /**
     * A missing date removes what was stored under preferencesKey.
     */
    fun write(
        prefs: SharedPreferences,
        arguments: Bundle?,
        argumentKey: String,
        preferencesKey: String,
        transaction: (SharedPreferences.Editor) -> Unit,
    ) {
        prefs.edit(commit = true) {
            putString(preferencesKey, arguments?.getString(argumentKey))
            transaction(this)
        }
    }
}
