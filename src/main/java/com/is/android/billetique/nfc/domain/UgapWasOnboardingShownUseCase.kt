/*
 * Answers whether onboarding was shown by reading the flag through the application context.
 */
package com.`is`.android.billetique.nfc.domain

import android.content.Context
import com.calberio.feature.interop.bilettique.WasOnboardingShownUseCase
import com.`is`.android.billetique.nfc.common.extensions.hasShownOnBoarding

class UgapWasOnboardingShownUseCase constructor(
    private val applicationContext: Context,
) : WasOnboardingShownUseCase {

    override fun invoke(): Boolean = applicationContext.hasShownOnBoarding()
}
