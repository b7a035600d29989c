package app.ineligibility

import androidx.fragment.app.Fragment
import onboarding.OnBoardingFragment

/**
 * Where the support, destination and restore screens send a user who still has to set up ticketing:
 * the ticketing onboarding (OnBoardingFragment), whatever screen or origin asks for it.
 */
class OnboardingDestinations private constructor() {

    /** The flow that asks: a backup restore (INIT_BACKUP) or any other. */
    enum class Origin { INIT_BACKUP, OTHER }

    companion object {
        /** The after-sales screens' request. */
        enum class Target { SAV }

        fun newInstance(target: Target? = null): Fragment = OnBoardingFragment()

        fun of(origin: Origin, deviceReference: String?): Fragment = OnBoardingFragment()
    }
}
