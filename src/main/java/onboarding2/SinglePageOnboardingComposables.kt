/*
 * Exposes empty color-taking composables and a single-page screen that shows one button labelled
 * "Valider".
 */
package onboarding2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object SinglePageOnboardingComposables {

    val EmptyContent: @Composable (Color) -> Unit = EmptyContentLambda.render

    val EmptyPreviewContent: @Composable (Color) -> Unit = EmptyPreviewLambda.render

    /**
     * The icon slot gets the empty preview lambda, so no icon is drawn with the label.
     */
    val SinglePageOnboardingScreen: @Composable () -> Unit = {
        OnBoardingButton("Valider", icon = EmptyPreviewContent)
    }
}
