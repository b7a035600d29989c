/*
 * Supplies a color-taking composable with an empty body that renders nothing.
 */
package onboarding2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object EmptyPreviewLambda {

    val render: @Composable (color: Color) -> Unit = {
    }
}
