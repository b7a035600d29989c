package app.main

import androidx.fragment.app.Fragment
import app.bottombar.NavFragment
import app.ui.navigation.NavigationFragment

/**
 * Interface decoupling the startup flow (onboarding and optional MaaS Pro company code) from the main activity.
 */
interface StartupFlow {
    /**
     * Returns the [Fragment] to use during the startup flow.
     */
    fun createPlaceholderFragment(): Fragment = NavigationFragment()

    /**
     * Returns the default startup flow fragment or **null** if company code is already set or feature is not enabled.
     */
    fun getCompanyCodeFragment(): NavFragment? = null

    /**
     * Returns the privacy fragment or **null** if fragment should not be shown.
     */
    fun getPrivacyFragment(): Fragment? = null

    /**
     * Returns the default onboarding fragment or **null** if onboarding is already done or feature is not enabled.
     */
    fun getOnboardingFragment(): NavFragment? = null

    /**
     * Enables the display of all accessibilities.
     */
    fun enableAllAccessibilities()

    /**
     * Awaits the onboarding fragment; returns **null** by default.
     */
    suspend fun awaitOnboardingFragment(): Fragment? = null

    /**
     * Awaits the company code fragment; returns **null** by default.
     */
    suspend fun awaitCompanyCodeFragment(): Fragment? = null

    /**
     * Awaits the privacy fragment; returns **null** by default.
     */
    suspend fun awaitPrivacyFragment(): Fragment? = null

    /**
     * Awaits the accessibility fragment; returns **null** by default.
     */
    suspend fun awaitAccessibilityFragment(): Fragment? = null
}
