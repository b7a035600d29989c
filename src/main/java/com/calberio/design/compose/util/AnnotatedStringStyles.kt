package com.calberio.design.compose.util

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

/**
 * Style given to the bold parts of a parsed HTML text.
 */
class BoldSpanStyle(val spanStyle: SpanStyle)

object AnnotatedStringStyles {
    fun boldSpanStyle(fontWeight: FontWeight = FontWeight.Bold): BoldSpanStyle =
        BoldSpanStyle(SpanStyle(fontWeight = fontWeight))
}

/**
 * Keeps the bold, italic, underline and link spans of a parsed HTML text; bold parts take
 * [boldSpanStyle], and each link's address is kept as a "URL" annotation over its text.
 */
fun Spanned.toAnnotatedString(
    boldSpanStyle: BoldSpanStyle = AnnotatedStringStyles.boldSpanStyle(),
): AnnotatedString = AnnotatedString.Builder(toString()).apply {
    getSpans(0, length, Any::class.java).forEach { span ->
        val start = getSpanStart(span)
        val end = getSpanEnd(span)
        when (span) {
            is StyleSpan -> when (span.style) {
                Typeface.BOLD -> addStyle(boldSpanStyle.spanStyle, start, end)
                Typeface.ITALIC -> addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                Typeface.BOLD_ITALIC -> {
                    addStyle(boldSpanStyle.spanStyle, start, end)
                    addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                }
            }
            is UnderlineSpan -> addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
            is URLSpan -> {
                addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
                addStringAnnotation("URL", span.url, start, end)
            }
        }
    }
}.toAnnotatedString()
