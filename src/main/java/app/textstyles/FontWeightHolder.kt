package app.textstyles

import androidx.compose.ui.text.font.FontWeight

/**
 * Wraps a FontWeight so it can be passed where a Bullet is expected.
 */
internal class FontWeightHolder(override val weight: FontWeight) : Bullet
