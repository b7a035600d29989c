package app.designsystem

import androidx.compose.runtime.Composable
import app.icons2.DayNight

/**
 * Gives [content] the design-system theme: the first of [themes] by day, the second by night.
 */
@Composable
fun DesignSystemTheme(
    themes: Pair<@Composable (@Composable () -> Unit) -> Unit, @Composable (@Composable () -> Unit) -> Unit>,
    content: @Composable () -> Unit
) {
    themes.DayNight(content)
}
