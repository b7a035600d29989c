package server

import android.preference.PreferenceManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.robolectric.RuntimeEnvironment
import remoteconfig.RemoteConfigDefaults

/**
 * Marks the app's and the ticketing's onboardings as seen, as each stores its date once closed, for the
 * dates of the remote config's in-app values: a test that starts the app then reaches its own screen, not
 * the first start's onboarding.
 */
fun markOnboardingSeen() {
    val config = FirebaseRemoteConfig.getInstance().apply { setDefaultsAsync(RemoteConfigDefaults.resId) }
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("shown_onboarding_date", config.getString("ONBOARDING_SHOW_DATE"))
        .putString("shown_onboarding_ticketing_date", config.getString("TICKETING_ONBOARDING_SHOW_DATE"))
        .commit()
}
