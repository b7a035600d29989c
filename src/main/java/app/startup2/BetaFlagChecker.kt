package app.startup2

import android.content.SharedPreferences
import app.beta.check.FlagCheck
import app.bottombar.NavFragment
import app.feature.modules.UgapTicketingFeature
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as AppConfigLoader
import com.calberio.core.utilities.result.Result
import com.`is`.android.views.MainCalbeRio
import logging.Logger2
import onboarding.OnBoardingFragment

/**
 * FCMConfig's DisplayTicketingOnboardingAgainUseCase: on a ticketing screen, the ticketing onboarding
 * shows again when the remote config names a date other than the one stored when it was last seen
 * ("shown_onboarding_ticketing_date", written from UgapTicketingFeature.createOnBoardingArgs).
 * The flag check is optional: the checker is built even when none is registered, and then does not
 * hold the onboarding back.
 */
internal class BetaFlagChecker(val flagCheck: FlagCheck?, val prefs: SharedPreferences) {

    fun execute(firebaseRemoteConfig: AppConfigLoader, navigationFragment: NavFragment): Result<Unit> = try {
        val showDate = firebaseRemoteConfig.getString("TICKETING_ONBOARDING_SHOW_DATE")
        Logger2.debug("TICKETING_ONBOARDING_SHOW_DATE : $showDate")
        if (showDate.isNotEmpty() && showDate != prefs.getString("shown_onboarding_ticketing_date", null) &&
            flagCheck?.invoke() != false
        ) {
            (navigationFragment.activity as? MainCalbeRio)?.navigationController
                ?.pushFragment(OnBoardingFragment(), UgapTicketingFeature.createOnBoardingArgs(showDate))
        }
        Result.success(Unit)
    } catch (exception: Exception) {
        Logger2.error(exception)
        Result.createFailure(exception)
    }
}
