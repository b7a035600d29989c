package app.theme2

import androidx.compose.runtime.Composable
import app.design.theme.ThemeKeys
import app.theme.compose.TokenValueRegistry
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.Color

/**
 * Both getters throw IllegalStateException when the current theme has no tokens for the requested
 * category.
 */
object AppTheme {

    /** Wraps [content] in the app's theme. */
    @Composable
    operator fun invoke(content: @Composable () -> Unit) {
        IdfmTheme(content)
    }

    /** Returns the themed colors. */
    @Composable
    fun getColors(): TokenValueRegistry<Color> = LocalTheme.current.tokensFor(ThemeKeys.COLORS)

    /** Returns the themed spacings. */
    @Composable
    fun getSpacings(): TokenValueRegistry<Dp> = LocalTheme.current.tokensFor(ThemeKeys.SPACING)
}
