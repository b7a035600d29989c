package com.calberio.feature.interop.bilettique

/** Whether the ticketing onboarding was already shown on this device. */
interface WasOnboardingShownUseCase {
    operator fun invoke(): Boolean
}
