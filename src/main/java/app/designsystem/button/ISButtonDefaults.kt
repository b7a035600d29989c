/*
 * Supplies shared defaults for button styles in this package: padding drawn from spacing tokens, a
 * fallback height and the primary color scheme.
 */
package app.designsystem.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.material3.ButtonColors as ButtonColorScheme
import app.mapping.table.invoke
import app.icons2.ColorTokens
import app.icons2.SpacingTokens

object ISButtonDefaults {

    @Composable
    internal fun elevatedButtonContentPadding(
        vertical: Dp = SpacingTokens.spacingMToken(),
        horizontal: Dp = SpacingTokens.spacingLToken(),
    ): PaddingValues = PaddingValues(horizontal = horizontal, vertical = vertical)

    /**
     * A null height falls back to 56.dp; a given value, e.g. 40.dp, is returned unchanged.
     */
    internal fun resolveCustomHeight(customHeight: Dp? = null): Dp {
        return customHeight ?: 56.dp
    }

    /**
     * Enabled and disabled states share one container color; only the content color changes, from
     * primary to primary60.
     */
    @Composable
    internal fun primaryColors(): ButtonColorScheme = ButtonColorScheme(
        containerColor = ColorTokens.textOnPrimary(),
        contentColor = ColorTokens.primary(),
        disabledContainerColor = ColorTokens.textOnPrimary(),
        disabledContentColor = ColorTokens.primary60(),
    )
}
