/*
 * Describes one stepper entry: its message, tint, optional icon or icon text, and whether the
 * numbered title shows.
 */
package stepper

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

data class Step(
    val displayTitle: Boolean = true,
    val tintColor: Color,
    @DrawableRes val icon: Int? = null,
    val iconText: String? = null,
    val message: String,
    val fontWeight: FontWeight = FontWeight.SemiBold,
)
