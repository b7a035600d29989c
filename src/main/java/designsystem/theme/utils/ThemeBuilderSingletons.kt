/*
 * Holds the shared default renderer, which draws the content unchanged.
 */
package designsystem.theme.utils

import androidx.compose.runtime.Composable
import app.icons2.DesignTheme

object ThemeBuilderSingletons {
    val themeLambda: @Composable DesignTheme.(content: @Composable () -> Unit) -> Unit = { content ->
        content()
    }
}
