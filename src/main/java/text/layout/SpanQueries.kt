/*
 * Answers whether a Spanned text holds a span of a given type, over the whole text or within a
 * range.
 */
package text.layout

import android.text.Spanned

internal object SpanQueries {

    fun hasSpan(spanned: Spanned, spanType: Class<*>): Boolean =
        spanned.nextSpanTransition(-1, spanned.length, spanType) != spanned.length

    /**
     * Searching from start - 1 lets a span boundary lying exactly at start count as a hit.
     */
    fun hasSpanInRange(spanned: Spanned, spanType: Class<*>, start: Int, end: Int): Boolean =
        spanned.nextSpanTransition(start - 1, end, spanType) != end

}
