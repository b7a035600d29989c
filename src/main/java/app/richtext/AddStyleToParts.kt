package app.richtext

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

/**
 * Styles each of [parts] where it first occurs in [text], the text this builder has just
 * appended; a part that [text] doesn't hold is left alone.
 */
fun AnnotatedString.Builder.addStyleToParts(parts: List<String>, text: String, style: SpanStyle) {
    val offset = length - text.length
    parts.forEach { part ->
        val start = text.indexOf(part)
        if (part.isNotEmpty() && start >= 0) addStyle(style, offset + start, offset + start + part.length)
    }
}
