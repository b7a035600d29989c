/*
 * Holds the spacing scale, with each size defaulting to SpacingDefaults, so callers override only
 * named entries.
 */
package app.textstyles

import androidx.compose.ui.unit.Dp

data class Spacing(
    val tiny: Dp = SpacingDefaults.tiny,
    val extraSmall: Dp = SpacingDefaults.extraSmall,
    val small: Dp = SpacingDefaults.small,
    val medium: Dp = SpacingDefaults.medium,
    val large: Dp = SpacingDefaults.large
)
