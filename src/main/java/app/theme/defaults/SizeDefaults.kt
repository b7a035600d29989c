package app.theme.defaults

import app.design.theme.SpacingTokens
import app.theme2.WelbeTiaDefaults
import k5.i_2

/**
 * Sizes step by 4 from spacingXs (4) to spacingXxxl (28). spacingScreenPadding repeats 16 as its
 * own literal, so changing spacingLg does not move it.
 */
internal fun createSizes(): Map<WelbeTiaDefaults<i_2>, i_2> =
    mapOf(
        SpacingTokens.spacingXxs to i_2(2f),
        SpacingTokens.spacingXs to i_2(4f),
        SpacingTokens.spacingSm to i_2(8f),
        SpacingTokens.spacingMd to i_2(12f),
        SpacingTokens.spacingLg to i_2(16f),
        SpacingTokens.spacingXl to i_2(20f),
        SpacingTokens.spacingXxl to i_2(24f),
        SpacingTokens.spacingXxxl to i_2(28f),
        SpacingTokens.spacingScreenPadding to i_2(16f),
    )
