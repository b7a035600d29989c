/*
 * Holds per-card x and y offsets for one animation keyframe position.
 */
package app.ui.loading

import androidx.compose.ui.unit.Dp

internal data class CardOffsets(
    val thirdCardX: Dp,
    val thirdCardY: Dp,
    val firstCardX: Dp,
    val firstCardY: Dp,
    val secondCardX: Dp,
    val secondCardY: Dp,
)
