package app.startup2

import android.content.SharedPreferences
import app.feature.modules.PrivacyPolicyFeature
import app.feature.modules.isFeatureEnabled
import app.feature.modules.loadFragmentClass
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as AppConfigLoader
import com.calberio.core.utilities.result.Result
import com.`is`.android.views.MainCalbeRio
import logging.Logger2

/**
 * FCMConfig's DisplayPrivacyPolicyAgainUseCase: with the privacy policy feature on, the privacy check
 * (the screen DefaultStartupFlow opens at start) shows again when the remote config dates the policy
 * after the trackers were first asked ("initialTrackersAsked", a time in milliseconds).
 */
internal class SettingsStore(val prefs: SharedPreferences) {

    fun execute(firebaseRemoteConfig: AppConfigLoader, mainCalbeRio: MainCalbeRio): Result<Unit> = try {
        if (mainCalbeRio.isFeatureEnabled(PrivacyPolicyFeature)) {
            val policyDate = firebaseRemoteConfig.getLong("PRIVACY_POLICY_DATE")
            val trackersAsked = prefs.getLong("com.calberio.feature.privacypolicy.initialTrackersAsked", 0)
            Logger2.debug("PRIVACY_POLICY_DATE : $policyDate")
            if (trackersAsked != 0L && policyDate > trackersAsked) {
                mainCalbeRio.navigationController.pushFragment(
                    loadFragmentClass("com.app.idfm.maas.ui.privacy.IdfmPrivacyCheckFragment").newInstance()
                )
            }
        }
        Result.success(Unit)
    } catch (exception: Exception) {
        Logger2.error(exception)
        Result.createFailure(exception)
    }
}
