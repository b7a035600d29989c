/*
 * Decides whether a text needs letter-spacing handling, and produces a copy of a text without its
 * non-metric character styles. The public methods delegate to private ones. Both use SpanQueries
 * to skip work on plain or span-free text.
 */
package text.layout

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.MetricAffectingSpan
import text.style.LetterSpacingEmSpan
import text.style.LetterSpacingPxSpan

internal object SpannableUtils {

    val isEnabled: Boolean = true

    fun shouldUseLetterSpacing(
        desiredWidth: Float,
        sourceText: CharSequence,
        paint: TextPaint
    ): Boolean {
        return hasLetterSpacingOrSpans(desiredWidth, sourceText, paint)
    }

    fun stripNonMetricSpans(sourceText: CharSequence): CharSequence {
        return removeNonMetricSpans(sourceText)
    }

    private fun hasLetterSpacingOrSpans(
        desiredWidth: Float,
        sourceText: CharSequence,
        paint: TextPaint
    ): Boolean {
        // A desired width of zero gives false whatever spans or paint spacing the text has.
        if (desiredWidth != 0f) {
            // Letter-spacing spans decide first. Without them the paint's own letterSpacing
            // decides, so 0.05f gives true and 0f gives false.
            if (sourceText is Spanned &&
                (SpanQueries.hasSpan(sourceText, LetterSpacingPxSpan::class.java) ||
                    SpanQueries.hasSpan(sourceText, LetterSpacingEmSpan::class.java))
            ) {
                return true
            }
            return paint.letterSpacing != 0f
        }
        return false
    }

    // Returns a copy without the spans that do not affect metrics, or the input itself when there is nothing to remove.
    private fun removeNonMetricSpans(sourceText: CharSequence): CharSequence {
        if (sourceText is Spanned && SpanQueries.hasSpan(sourceText, CharacterStyle::class.java)) {
            val spans = sourceText.getSpans(0, sourceText.length, CharacterStyle::class.java)
            if (!spans.isNullOrEmpty()) {
                // The copy is made only at the first span that must be dropped, and every later
                // removal reuses it.
                var spannableString: SpannableString? = null
                for (style in spans) {
                    // MetricAffectingSpan extends CharacterStyle, so spans that change size or
                    // typeface are kept while purely visual styles are removed.
                    if (style !is MetricAffectingSpan) {
                        if (spannableString == null) {
                            spannableString = SpannableString(sourceText)
                        }
                        spannableString.removeSpan(style)
                    }
                }
                if (spannableString != null) {
                    return spannableString
                }
            }
        }
        return sourceText
    }
}
