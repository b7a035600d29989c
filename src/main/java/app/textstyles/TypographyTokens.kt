package app.textstyles

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.font.FontWeight

/**
 * Implementers must supply every style property together; the color is a Compose Color.
 */
interface TypographyTokens {
    val textStyle: FontWeight
    val colorValue: Color
    val label: String
    val fontSpec: TextDecoration?
}
