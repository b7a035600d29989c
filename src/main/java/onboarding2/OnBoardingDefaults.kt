/*
 * Supplies onboarding defaults: a composable color set drawn from the theme and color resources,
 * and a plain config builder, each forwarding its arguments positionally to its result's
 * constructor.
 */
package onboarding2

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import design.compose.common.R

object OnBoardingDefaults {

    /**
     * Only callable during composition, because the default values read MaterialTheme and color
     * resources.
     */
    @Composable
    fun colors(
        backgroundColor: Color = MaterialTheme.colors.primary,
        dotActiveColor: Color = colorResource(R.color.onboarding_dot_active),
        dotInActiveColor: Color = colorResource(R.color.onboarding_dot_inactive),
        foregroundColor: Color = colorResource(R.color.onboarding_foreground),
    ): OnBoardingColors = OnBoardingColors(
        backgroundColor,
        dotActiveColor,
        dotInActiveColor,
        foregroundColor,
    )

    /**
     * Not composable; the last-page label defaults to the button_ok string resource id.
     */
    fun createConfig(
        showIgnoreButton: Boolean = true,
        showCloseButtonOnLastPage: Boolean = false,
        lastPageResId: Int = R.string.button_ok,
    ): OnBoardingParameters = OnBoardingParameters(
        showIgnoreButton,
        showCloseButtonOnLastPage,
        lastPageResId,
    )
}
