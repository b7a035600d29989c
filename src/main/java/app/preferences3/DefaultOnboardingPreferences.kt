/*
 * Holds a Context, dispatchers and one string-set key for the home tutorial ids already shown.
 */
package app.preferences3

import android.content.Context
import app.core.util.AppDispatchers
import androidx.datastore.preferences.core.stringSetPreferencesKey

class DefaultOnboardingPreferences(
    private val context: Context,
    private val dispatchers: AppDispatchers
) : OnboardingPreferences {
    companion object {
        /**
         * A set holds each id only once.
         */
        private val homeTutorialIdsShownKey = stringSetPreferencesKey("homeTutorialIdsShown")
    }

}
