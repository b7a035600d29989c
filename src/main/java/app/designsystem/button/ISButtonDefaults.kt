package app.designsystem.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import colors.ButtonColorScheme
import theme.readColor
import theme.readSpacing
import app.icons2.ColorTokens
import app.icons2.SpacingTokens

object ISButtonDefaults {

    /**
     * Reads theme spacing tokens, so it must be called from composition.
     */
    @Composable
    internal fun elevatedButtonContentPadding(
        vertical: Dp = readSpacing(SpacingTokens.spacingM),
        horizontal: Dp = readSpacing(SpacingTokens.spacingL),
    ): PaddingValues = PaddingValues(horizontal = horizontal, vertical = vertical)

    /**
     * A null height falls back to 56 dp. For example, null gives 56.dp and 40.dp gives 40.dp.
     */
    internal fun resolveCustomHeight(customHeight: Dp? = null): Dp {
        return customHeight ?: 56.dp
    }

    /**
     * The container color stays the same when disabled. Only the content color changes, from
     * primary to primary60.
     */
    @Composable
    internal fun primaryColors(): ButtonColorScheme = ButtonColorScheme(
        containerColor = readColor(ColorTokens.textOnPrimary),
        contentColor = readColor(ColorTokens.primary),
        disabledContainerColor = readColor(ColorTokens.textOnPrimary),
        disabledContentColor = readColor(ColorTokens.primary60),
    )
}
