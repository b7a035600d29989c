package app.main

import androidx.fragment.app.Fragment

/**
 * The steps the main activity's view model shows at start ([MainActivityViewModel] delegates to
 * it): each step's screen, or null when the step is not to be shown, and the home screen, which is
 * always shown.
 */
interface StartFlow {
    fun initStartFlow()

    suspend fun getOnboardingFragment(): Fragment?

    suspend fun getConsentFragment(): Fragment?

    suspend fun getPermissionsFragment(): Fragment?

    suspend fun getLoginFragment(): Fragment?

    suspend fun getAccountFragment(): Fragment?

    suspend fun getWhatsNewFragment(): Fragment?

    suspend fun getNewsFragment(): Fragment?

    suspend fun getHomeFragment(): Fragment
}

/**
 * The start steps of the app's [StartupFlow] (onboarding, privacy consent, the accessibility check
 * and the MaaS Pro company code), with the navigation host as home. The app has no account,
 * what's-new or news step at start.
 */
class DefaultStartFlow(private val startupFlow: StartupFlow) : StartFlow {

    override fun initStartFlow() {
        startupFlow.enableAllAccessibilities()
    }

    override suspend fun getOnboardingFragment(): Fragment? =
        startupFlow.awaitOnboardingFragment() ?: startupFlow.getOnboardingFragment()

    override suspend fun getConsentFragment(): Fragment? =
        startupFlow.awaitPrivacyFragment() ?: startupFlow.getPrivacyFragment()

    override suspend fun getPermissionsFragment(): Fragment? = startupFlow.awaitAccessibilityFragment()

    override suspend fun getLoginFragment(): Fragment? =
        startupFlow.awaitCompanyCodeFragment() ?: startupFlow.getCompanyCodeFragment()

    override suspend fun getAccountFragment(): Fragment? = null

    override suspend fun getWhatsNewFragment(): Fragment? = null

    override suspend fun getNewsFragment(): Fragment? = null

    override suspend fun getHomeFragment(): Fragment = startupFlow.createPlaceholderFragment()
}
