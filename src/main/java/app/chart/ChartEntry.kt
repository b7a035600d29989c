package app.chart

import android.graphics.drawable.Drawable
import androidx.compose.ui.text.AnnotatedString

/**
 * One chart slice; icon may be null, and displayValue plus unit give value's display form.
 */
data class ChartEntry(
    val icon: Drawable?,
    val value: Float,
    val displayValue: String,
    val unit: String,
    val progressPercentage: Float,
    val contentDescription: AnnotatedString,
) {
    /** The names the list items read. */
    val label: AnnotatedString get() = contentDescription
    val amount: String get() = displayValue
    val percentage: Float get() = progressPercentage
}
