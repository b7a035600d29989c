/*
 * Supplies the optional inline icon for link text: implementations build an InlineTextContent from
 * the text style and a colour given as a Long ARGB value.
 */
package design.compose.common

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import com.`is`.android.R

interface LinkIconProvider {
    /**
     * A null result means the caller registers no icon content.
     */
    @Composable
    fun provide(style: TextStyle, colorValue: Long): InlineTextContent?
}

/**
 * The link icon drawn after a link, as high and wide as the text, in the link's colour.
 */
object DefaultLinkIconProvider : LinkIconProvider {
    /**
     * Width and height both take style.fontSize, so the placeholder is a square one em across,
     * centred on the line.
     */
    @Composable
    override fun provide(style: TextStyle, colorValue: Long): InlineTextContent =
        InlineTextContent(Placeholder(style.fontSize, style.fontSize, PlaceholderVerticalAlign.TextCenter)) {
            // The Long is turned back into a Color for the tint; a null description keeps the icon
            // out of accessibility readouts.
            Icon(painterResource(R.drawable.ic_external_link), contentDescription = null, tint = Color(colorValue))
        }
}
