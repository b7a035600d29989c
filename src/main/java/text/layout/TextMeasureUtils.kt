/*
 * Measures the pixel bounds of a text range, taking metric-affecting spans into account.
 * measureSpannedTextRect splits the range at each MetricAffectingSpan transition and measures each
 * run with a paint adjusted by that run's spans. It then chains the run bounds horizontally with
 * unionInto. Text without such spans goes straight to measureTextRect. getTextBoundsCompat uses a
 * CharSequence-based call on Android Q and later and a String-based one before that.
 */
package text.layout

import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import kotlin.math.max
import kotlin.math.min

internal object TextMeasureUtils {
    /**
     * Appends source to the right of target: widths add up while top and bottom take the extremes.
     * For example, target right 10, top -8 plus a source 6 wide with top -12 gives right 16, top
     * -12; left never moves.
     */
    fun unionInto(target: Rect, source: Rect) {
        target.right += source.width()
        target.top = min(target.top, source.top)
        target.bottom = max(target.bottom, source.bottom)
    }

    fun getTextBoundsCompat(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        bounds: Rect
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LineResponse2.getTextBounds(paint, text, start, end, bounds)
        } else {
            // Before Q the text becomes a String, so spans play no part in this call and start and
            // end index into that string.
            paint.getTextBounds(text.toString(), start, end, bounds)
        }
    }

    fun measureSpannedTextRect(
        basePaint: TextPaint,
        text: CharSequence,
        start: Int,
        end: Int
    ): Rect {
        if (text !is Spanned || !SpanQueries.hasSpanInRange(
                spanned = text,
                spanType = MetricAffectingSpan::class.java,
                start = start,
                end = end
            )
        ) {
            return measureTextRect(basePaint, text, start, end)
        }

        // totalRect starts as all zeros, so its top never goes above 0 and its bottom never below
        // 0 after the unions.
        val totalRect = Rect()
        val segmentRect = Rect()
        // One paint is reset from basePaint on every run, so one run's span changes never carry
        // over into the next run.
        val measurePaint = TextPaint()
        var spanStart = start
        // Each pass moves spanStart to the next span transition, capped at end, so the runs cover
        // the range exactly once.
        while (spanStart < end) {
            val spanEnd = text.nextSpanTransition(spanStart, end, MetricAffectingSpan::class.java)
            val spans = text.getSpans(spanStart, spanEnd, MetricAffectingSpan::class.java)
            measurePaint.set(basePaint)
            spans.forEach { span ->
                if (text.getSpanStart(span) != text.getSpanEnd(span)) {
                    span.updateMeasureState(measurePaint)
                }
            }

            getTextBoundsCompat(
                paint = measurePaint,
                text = text,
                start = spanStart,
                end = spanEnd,
                bounds = segmentRect
            )
            unionInto(totalRect, segmentRect)
            spanStart = spanEnd
        }

        return totalRect
    }

    fun measureTextRect(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int
    ): Rect {
        val bounds = Rect()
        getTextBoundsCompat(
            paint = paint,
            text = text,
            start = start,
            end = end,
            bounds = bounds
        )
        return bounds
    }
}
