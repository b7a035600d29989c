/*
 * Lists the four onboarding page kinds that toPageItem turns into resources.
 */
package com.`is`.android.billetique.nfc.models.onboarding

enum class OnBoardingPageType {
    BUY,
    VALIDATION,
    RECHARGE,
    SAFETY
}
