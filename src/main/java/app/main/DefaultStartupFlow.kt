/*
 * Decides which startup screens to show from feature flags and stored preferences, and builds each
 * screen's fragment by loading a class by name. The privacy check runs through
 * awaitPrivacyFragment, which only delegates to the private resolver. When MaasPro is enabled,
 * getPrivacyFragment builds its configuration fragment from the mutable expanded flag. The company
 * code and onboarding lookups log a failed class load and return null, so the caller simply skips
 * that screen.
 */
package app.main

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import app.bottombar.NavFragment
import app.feature.modules.MaasProFeature
import app.feature.modules.OnBoardingFeature
import app.feature.modules.PrivacyPolicyFeature
import app.feature.modules.isFeatureEnabled
import app.feature.modules.loadFragmentClass
import app.feature.modules.loadNavigationFragmentClass
import logging.Logger2 as Logger
import app.resources.StringIds
import app.ui.navigation.NavigationHelper

open class DefaultStartupFlow(
    private val androidContext: Context,
    private val preferences: SharedPreferences,
) : StartupFlow {

    /**
     * Read on each getPrivacyFragment call, so it must be set before that call to affect the
     * configuration fragment.
     */
    var expanded = false

    /**
     * Example: the trackers timestamp is nonzero and the URL string is empty, so the result is
     * null. With a non-empty URL and cgvu_accepted false, the check fragment is created. Unlike
     * the other loaders, a failed class load here is not caught.
     */
    private suspend fun resolvePrivacyFragment(): Fragment? = when {
        !androidContext.isFeatureEnabled(PrivacyPolicyFeature) -> null

        // Trackers already asked and no pending CGVU acceptance
        preferences.getLong("com.calberio.feature.privacypolicy.initialTrackersAsked", 0) != 0L &&
                !(androidContext.getString(StringIds.cgvuUrl).isNotEmpty() &&
                        !preferences.getBoolean("com.calberio.feature.privacypolicy.cgvu_accepted", false))
        -> null

        else -> loadFragmentClass("com.app.idfm.maas.ui.privacy.IdfmPrivacyCheckFragment").newInstance() as Fragment
    }

    override suspend fun awaitPrivacyFragment(): Fragment? {
        return resolvePrivacyFragment()
    }

    override fun getCompanyCodeFragment(): NavFragment? =
        // If MaasPro is used and company code is not already set.
        if (androidContext.isFeatureEnabled(MaasProFeature) && preferences.getString("pref_realm_name", null) == null) {
            try {
                loadNavigationFragmentClass("com.calberio.maaspro.ui.CompanyCodeFragment").newInstance() as NavFragment
            } catch (e: Exception) {
                Logger.error(e)
                null
            }
        } else null

    /**
     * Only the feature flag is checked here, not any stored preference.
     */
    override fun getPrivacyFragment(): Fragment? =
        if (androidContext.isFeatureEnabled(MaasProFeature))
            MaasProFeature.MaasProFragments.createConfigurationFragment(expanded, false)
        else null

    override fun getOnboardingFragment(): NavFragment? =
        if (NavigationHelper.isOnboardingAllowed(androidContext) && androidContext.isFeatureEnabled(OnBoardingFeature)) {
            try {
                loadNavigationFragmentClass("com.calberio.onboarding.ui.OnBoardingFragment").newInstance() as NavFragment
            } catch (e: Exception) {
                Logger.error(e)
                null
            }
        } else null

    override fun enableAllAccessibilities() {
        // The contains check keeps a value the user already chose, including false. commit = true
        // writes synchronously before returning.
        if (!preferences.contains("pref_display_all_accessibilities")) {
            preferences.edit(commit = true) {
                putBoolean("pref_display_all_accessibilities", true)
            }
        }
    }
}
