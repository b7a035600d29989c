/*
 * Maps each spacing design token to a fixed dp size, from 4.dp for spacingXsToken up to 40.dp for
 * spacingXxlToken.
 */
package app.mapping.table

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.icons2.DesignToken
import app.icons2.SpacingTokens as IconSpacingTokens

/** Create a map of spacing tokens and their mappings. */
fun spacings(): Map<DesignToken<Dp>, Dp> = with(IconSpacingTokens) {
    // Entries run from largest to smallest, and each token appears once.
    mapOf(
            spacingXxlToken to 40.dp,
            spacingXlToken to 30.dp,
            spacingLToken to 24.dp,
            spacingMToken to 16.dp,
            spacingRToken to 12.dp,
            spacingSToken to 8.dp,
            spacingXsToken to 4.dp,
    )
}
