/*
 * Groups the four colors an onboarding screen needs for background, foreground and the active and
 * inactive dots.
 */
package onboarding2

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
data class OnBoardingColors(
    val backgroundColor: Color,
    val dotActiveColor: Color,
    val dotInActiveColor: Color,
    val foregroundColor: Color,
)
