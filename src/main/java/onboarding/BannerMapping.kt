package onboarding

import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import onboarding2.OnBoardingItem

/**
 * The when is exhaustive, so a new state fails to compile until it gets a banner. Each banner
 * pairs one drawable with a title and a description.
 */
fun BetaSettingsState.toBannerConfig(): OnBoardingItem = when (this) {
    BetaSettingsState.BUY -> OnBoardingItem(
        DrawableIds.drawableSlot6,
        ResourceIds2.buyTitle,
        ResourceIds2.buyDescription
    )

    BetaSettingsState.VALIDATION -> OnBoardingItem(
        DrawableIds.drawableSlot12,
        ResourceIds2.validationTitle,
        ResourceIds2.validationDescription
    )

    BetaSettingsState.RECHARGE -> OnBoardingItem(
        DrawableIds.drawableSlot8,
        ResourceIds2.rechargeTitle,
        ResourceIds2.rechargeDescription
    )

    BetaSettingsState.SAFETY -> OnBoardingItem(
        DrawableIds.drawableSlot10,
        ResourceIds2.safetyTitle,
        ResourceIds2.safetyDescription
    )
}
