/*
 * Sets one typeface on text paint for both measuring and drawing, so layout widths match the drawn
 * glyphs.
 */
package app.text3

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpan(
    val typeface: Typeface,
) : MetricAffectingSpan() {
    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds)
    }
    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint)
    }
    /**
     * Only the typeface changes; size, color and other paint settings stay as they were.
     */
    fun applyTypeface(paint: Paint) {
        paint.typeface = typeface
    }
}
