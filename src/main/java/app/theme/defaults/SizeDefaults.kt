/*
 * Maps each spacing token to a fixed Dp in steps of 4 from spacingXs (4) to spacingXxxl (28);
 * spacingScreenPadding equals spacingLg's 16 but is its own entry.
 */
package app.theme.defaults

import app.design.theme.SpacingTokens
import app.theme2.WelbeTiaDefaults
import androidx.compose.ui.unit.Dp

internal fun createSizes(): Map<WelbeTiaDefaults<Dp>, Dp> =
    mapOf(
        SpacingTokens.spacingXxs to Dp(2f),
        SpacingTokens.spacingXs to Dp(4f),
        SpacingTokens.spacingSm to Dp(8f),
        SpacingTokens.spacingMd to Dp(12f),
        SpacingTokens.spacingLg to Dp(16f),
        SpacingTokens.spacingXl to Dp(20f),
        SpacingTokens.spacingXxl to Dp(24f),
        SpacingTokens.spacingXxxl to Dp(28f),
        SpacingTokens.spacingScreenPadding to Dp(16f),
    )
