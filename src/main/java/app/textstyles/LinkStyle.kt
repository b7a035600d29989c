/*
 * Adapts a link's weight, color, optional decoration and content description to the
 * TypographyTokens shape that link styling reads.
 */
package app.textstyles

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

internal class LinkStyle(
    private val weight: FontWeight,
    private val color: Color,
    private val textDecoration: TextDecoration?,
    private val linkContentDescription: String
) : TypographyTokens {
    /**
     * textStyle hands back the weight, and fontSpec below returns the decoration, which may be
     * null.
     */
    override val textStyle: FontWeight
        get() = weight
    override val colorValue: Color
        get() = color
    override val label: String
        get() = linkContentDescription
    override val fontSpec: TextDecoration?
        get() = textDecoration
}
