package app.textstyles

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextDecoration

/**
 * Bullet spans get icon alternate text before their text, and URL spans get it after. Bold,
 * italic, underline, color and URL spans become styles.
 */
@Deprecated("")
@Composable
fun Spanned.toAnnotatedString(
    weightToken: Bullet = TextStyles.createBullet(),
    textStyle: TypographyTokens = TextStyles.linkSpanStyle(),
    bulletIcon: BulletIcon = TextStyles.createIconBullet(),
): AnnotatedString {
    val builder = AnnotatedString.Builder()

    // Get spans sorted by start position, then by end position (longest first)
    val spans =
        getSpans(0, length, Any::class.java).sortedWith(
            compareBy<Any>({ getSpanStart(it) }, { -getSpanEnd(it) }),
        )

    // Process only Bullet and URL spans
    val processedSpans =
        spans
            .filter { it is BulletSpan || it is URLSpan }

    // Setup replacement strings
    // "bullet" is the alternate text of the bullet icon inline content
    val bullet = bulletIcon.icon
    // Alternate text for the URL icon is the label with a leading space, e.g. " Open", or "." when
    // the label is empty.
    val url = if (textStyle.label.isNotEmpty()) " ${textStyle.label}" else "."

    // First pass: Build the text
    if (processedSpans.isEmpty()) {
        // With no bullet or URL spans nothing is inserted, so the second pass styles the original
        // indices.
        builder.append(toString())
    } else {
        var currentIndex = 0

        processedSpans.forEach { span ->
            val spanStart = getSpanStart(span)
            val spanEnd = getSpanEnd(span)

            // Add text before this span
            if (spanStart > currentIndex) {
                // Text between spans is copied as is. A span starting before currentIndex, such as
                // a nested one, adds no gap text.
                builder.append(subSequence(currentIndex, spanStart).toString())
            }

            // The span content
            when (span) {
                is BulletSpan -> {
                    // The icon text comes before the bulleted text, so indices after it shift by
                    // bullet.length. The item's text follows as the text before the next span or
                    // as the remaining text, so a link inside the item is appended once.
                    builder.appendInlineContent("bullet_icon", bullet)
                }

                is URLSpan -> {
                    builder.append(subSequence(spanStart, spanEnd).toString())
                    // The icon text follows the link text, so the link's own start does not shift.
                    builder.appendInlineContent("end_icon_url_link", url)
                }
            }

            currentIndex = if (span is BulletSpan) spanStart else spanEnd
        }

        // Add remaining text after last span
        if (currentIndex != length) {
            builder.append(subSequence(currentIndex, length).toString())
        }
    }

    // Second pass: Apply style spans (adjusting indices to account for placeholder lengths)
    var indexOffset = 0

    // indexOffset sums the icon text of bullet and URL spans already visited in start order.
    spans.forEach { span ->
        val beforeLength = if (span is BulletSpan) bullet.length else 0
        val afterLength = if (span is URLSpan) url.length else 0
        val adjustedStart = getSpanStart(span) + indexOffset + beforeLength
        // Example: "Tap here" with a URLSpan over 4..8 and url " Open" (5 chars) gives start 4 and
        // end 13. The style and annotation then cover the link text plus its icon text.
        val adjustedEnd = getSpanEnd(span) + indexOffset + beforeLength + afterLength

        when (span) {
            is StyleSpan -> {
                when (span.style) {
                    // BOLD uses weightToken's weight rather than FontWeight.Bold. Other Typeface
                    // styles are ignored.
                    Typeface.BOLD -> {
                        builder.addStyle(
                            SpanStyle(fontWeight = weightToken.weight),
                            start = adjustedStart,
                            end = adjustedEnd,
                        )
                    }
                    Typeface.ITALIC -> {
                        builder.addStyle(
                            SpanStyle(fontStyle = FontStyle.Italic),
                            start = adjustedStart,
                            end = adjustedEnd,
                        )
                    }
                    Typeface.BOLD_ITALIC -> {
                        builder.addStyle(
                            SpanStyle(
                                fontWeight = weightToken.weight,
                                fontStyle = FontStyle.Italic,
                            ),
                            start = adjustedStart,
                            end = adjustedEnd,
                        )
                    }
                }
            }

            is UnderlineSpan -> {
                builder.addStyle(
                    SpanStyle(textDecoration = TextDecoration.Underline),
                    start = adjustedStart,
                    end = adjustedEnd,
                )
            }

            is ForegroundColorSpan -> {
                // foregroundColor is an ARGB int, which Color(Int) accepts directly.
                builder.addStyle(
                    SpanStyle(color = Color(span.foregroundColor)),
                    start = adjustedStart,
                    end = adjustedEnd,
                )
            }

            is URLSpan -> {
                builder.addStyle(
                    SpanStyle(
                        color = textStyle.colorValue,
                        fontWeight = textStyle.textStyle,
                        textDecoration = textStyle.fontSpec,
                    ),
                    start = adjustedStart,
                    end = adjustedEnd,
                )
                val urlAnnotation = (span as URLSpan).url
                // Tag "url_link" holds the target URL so a click handler can look it up by offset.
                builder.addStringAnnotation(
                    tag = "url_link",
                    annotation = urlAnnotation,
                    start = adjustedStart,
                    end = adjustedEnd,
                )
            }
        }

        // Only bullet and URL spans insert text, so only they move later spans.
        indexOffset += beforeLength + afterLength
    }

    return builder.toAnnotatedString()
}

/**
 * Parse HTML string to AnnotatedString, styling links with [textStyle].
 * When [replaceLinks] is set, an inline link icon is marked after each link.
 */
@Composable
fun String.toAnnotatedStringFromHtml(
    textStyle: TypographyTokens = TextStyles.linkSpanStyle(),
    replaceLinks: Boolean = true,
): AnnotatedString =
    remember(this, replaceLinks) {
        // Append an inline icon placeholder after each link
        val htmlWithIcon =
            if (replaceLinks) {
                // U+FFFC goes right after each closing anchor, so the parsed text has one
                // placeholder char following every link.
                replace(
                    "</a>",
                    "</a>\uFFFC",
                )
            } else {
                this
            }

        // Parse HTML - TextLinkStyles only controls the link span styling
        // All other formatting (bold, italic, underline, etc.) is preserved from the HTML tags
        val htmlAnnotated =
            AnnotatedString.fromHtml(
                htmlString = htmlWithIcon,
                linkStyles =
                    TextLinkStyles(
                        style = SpanStyle(
                            color = textStyle.colorValue,
                            fontWeight = textStyle.textStyle,
                            textDecoration = textStyle.fontSpec,
                        )
                    ),
            )

        // Mark each placeholder as inline content showing the link icon
        val builder =
            AnnotatedString.Builder().apply {
                append(htmlAnnotated)
                val text = htmlAnnotated.text
                var currentIndex = 0
                // Offsets count UTF-16 chars, matching AnnotatedString indices. Every U+FFFC is
                // marked, including any already present in the source HTML.
                for (char in text) {
                    val tag = char.toString()
                    if (tag == "\uFFFC") {
                        // This is the tag appendInlineContent uses, so an inlineContent entry
                        // keyed "link_icon_id" renders at this char.
                        addStringAnnotation(
                            tag = "androidx.compose.foundation.text.inlineContent",
                            annotation = "link_icon_id",
                            start = currentIndex,
                            end = currentIndex + 1,
                        )
                    }
                    currentIndex += 1
                }
            }

        // Cached until the string or replaceLinks changes. textStyle is not a key, so a new style
        // alone keeps the old result.
        builder.toAnnotatedString()
    }
