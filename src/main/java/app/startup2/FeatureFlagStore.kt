package app.startup2

import android.content.SharedPreferences
import app.feature.modules.OnBoardingFeature
import app.feature.modules.isFeatureEnabled
import app.feature.modules.loadNavigationFragmentClass
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as AppConfigLoader
import com.calberio.core.utilities.result.Result
import com.`is`.android.views.MainCalbeRio
import logging.Logger2

/**
 * FCMConfig's DisplayOnboardingAgainUseCase: the onboarding shows again when the remote config names
 * an onboarding date other than the one stored when it was last seen ("shown_onboarding_date", which
 * the onboarding writes from the arguments OnBoardingFeature.buildArgs makes).
 */
internal class FeatureFlagStore(val prefs: SharedPreferences) {

    fun execute(firebaseRemoteConfig: AppConfigLoader, mainCalbeRio: MainCalbeRio): Result<Unit> = try {
        val showDate = firebaseRemoteConfig.getString("ONBOARDING_SHOW_DATE")
        Logger2.debug("ONBOARDING_SHOW_DATE : $showDate")
        if (showDate.isNotEmpty() && showDate != prefs.getString("shown_onboarding_date", null) &&
            mainCalbeRio.isFeatureEnabled(OnBoardingFeature)
        ) {
            mainCalbeRio.navigationController.pushFragment(
                loadNavigationFragmentClass("com.calberio.onboarding.ui.OnBoardingFragment").newInstance(),
                OnBoardingFeature.buildArgs(showDate)
            )
        }
        Result.success(Unit)
    } catch (exception: Exception) {
        Logger2.error(exception)
        Result.createFailure(exception)
    }
}
