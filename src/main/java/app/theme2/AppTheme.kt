package app.theme2

import androidx.compose.runtime.Composable
import app.design.theme.ThemeKeys
import app.theme.compose.TokenValueRegistry
import k5.i_2
import app.graphics2.o1_2

/**
 * Both getters throw IllegalStateException when the current theme has no tokens for the requested
 * category.
 */
object AppTheme {

    /** Returns the themed colors. */
    @Composable
    fun getColors(): TokenValueRegistry<o1_2> = LocalTheme.current.tokensFor(ThemeKeys.colors)

    /** Returns the themed spacings. */
    @Composable
    fun getSpacings(): TokenValueRegistry<i_2> = LocalTheme.current.tokensFor(ThemeKeys.spacing)
}
