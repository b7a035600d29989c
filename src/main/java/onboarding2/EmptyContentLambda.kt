/*
 * Holds a color-taking composable whose body is empty, so it draws nothing.
 */
package onboarding2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object EmptyContentLambda {

    val render: @Composable (color: Color) -> Unit = {
    }
}
