package app.textstyles

import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.font.FontWeight

/**
 * Implementers must supply every style property together; the color is held as a raw Long.
 */
interface TypographyTokens {
    val textStyle: FontWeight
    val colorValue: Long
    val label: String
    val fontSpec: TextDecoration
}
