package design.compose.common

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * Returning null means no icon is added to the link text.
 */
interface LinkIconProvider {
    @Composable
    fun provide(style: TextStyle, colorValue: Long): InlineTextContent?
}
