/*
 * Provides two parameterless composables. One draws the onboarding icon tinted with the theme's
 * resolved icon color. The other builds an onboarding screen from a persistent list of two steps,
 * each pairing an image with a title and subtitle, and opens on index 0, the first step.
 */
package onboarding2

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import kotlinx.collections.immutable.persistentListOf
import app.resources4.DesignDrawables
import design.compose.common.AppIconRes
import design.compose.common.AppStringRes2
import app.design.theme.ContentColors
import app.design.theme.resolveColor

object OnBoardingComposables {

    /**
     * A null contentDescription gives the icon no label for accessibility services, so it is
     * treated as decorative.
     */
    val onBoardingScreenContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DesignDrawables.onboardingIcon),
            contentDescription = null,
            tint = resolveColor(ContentColors.iconTint)
        )
    }

    // Sample screen with two identical steps
    val renderOnBoardingScreenContent: @Composable () -> Unit = {
        OnBoardingScreen(
            persistentListOf(
                OnBoardingStep(
                    AppIconRes.onboardingImage,
                    AppStringRes2.onboardingTitle,
                    AppStringRes2.onboardingSubtitle,
                ),
                OnBoardingStep(
                    AppIconRes.onboardingImage,
                    AppStringRes2.onboardingTitle,
                    AppStringRes2.onboardingSubtitle,
                ),
            ),
            initialPage = 0
        )
    }
}
