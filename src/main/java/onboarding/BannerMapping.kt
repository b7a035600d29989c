/*
 * Maps each onboarding page type to the banner shown for it, pairing one drawable with a title and
 * a description resource.
 */
package onboarding

import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import com.`is`.android.billetique.nfc.models.onboarding.OnBoardingPageType
import onboarding2.OnBoardingItem

/**
 * The when has no else branch, so each new page type needs its own branch here before this
 * compiles.
 */
fun OnBoardingPageType.toBannerConfig(): OnBoardingItem = when (this) {
    // The arguments go to OnBoardingItem by position as drawable, title, description, and every
    // branch keeps that order.
    OnBoardingPageType.BUY -> OnBoardingItem(
        DrawableIds.drawableSlot6,
        ResourceIds2.buyTitle,
        ResourceIds2.buyDescription
    )

    OnBoardingPageType.VALIDATION -> OnBoardingItem(
        DrawableIds.drawableSlot12,
        ResourceIds2.validationTitle,
        ResourceIds2.validationDescription
    )

    OnBoardingPageType.RECHARGE -> OnBoardingItem(
        DrawableIds.drawableSlot8,
        ResourceIds2.rechargeTitle,
        ResourceIds2.rechargeDescription
    )

    OnBoardingPageType.SAFETY -> OnBoardingItem(
        DrawableIds.drawableSlot10,
        ResourceIds2.safetyTitle,
        ResourceIds2.safetyDescription
    )
}
