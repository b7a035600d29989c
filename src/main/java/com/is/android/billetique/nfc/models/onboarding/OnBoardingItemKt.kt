/*
 * Maps each onboarding page type to its image, title and description resources. The JvmName
 * annotation fixes the class name that Java callers use to reach this extension function.
 */
@file:JvmName("OnBoardingItemKt")

package com.`is`.android.billetique.nfc.models.onboarding

import com.`is`.android.billetique.nfc.R

fun OnBoardingPageType.toPageItem(): OnBoardingItem {
    // The when covers every enum value with no else branch, so adding a page type stops
    // compilation until it gets a mapping here.
    return when (this) {
        OnBoardingPageType.BUY -> OnBoardingItem(
            R.drawable.img_stif_onboarding_page_buy,
            R.string.stif_onboarding_page_buy_title,
            R.string.stif_onboarding_page_buy_description
        )
        OnBoardingPageType.VALIDATION -> OnBoardingItem(
            R.drawable.img_stif_onboarding_page_validation,
            R.string.stif_onboarding_page_validation_title,
            R.string.stif_onboarding_page_validation_description
        )
        OnBoardingPageType.RECHARGE -> OnBoardingItem(
            R.drawable.img_stif_onboarding_page_recharge,
            R.string.stif_onboarding_page_recharge_title,
            R.string.stif_onboarding_page_recharge_description
        )
        OnBoardingPageType.SAFETY -> OnBoardingItem(
            R.drawable.img_stif_onboarding_page_security,
            R.string.stif_onboarding_page_security_title,
            R.string.stif_onboarding_page_security_description
        )
    }
}
