/*
 * Styles only the first occurrence of each item at its offsets in initialString and skips absent
 * items. For example, "bus" in "city bus" covers 5 to 8.
 */
package design.compose.common

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

fun AnnotatedString.Builder.highlightMatches(
    items: List<String>,
    initialString: String,
    style: SpanStyle
) {
    items.forEach { item ->
        val startIndex = initialString.indexOf(item)
        if (startIndex >= 0) {
            val endIndex = startIndex + item.length
            addStyle(style, startIndex, endIndex)
        }
    }
}
