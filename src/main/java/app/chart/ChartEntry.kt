package app.chart

import android.graphics.drawable.Drawable
import app.features.FeatureKey

/**
 * One chart slice; icon may be null, and stringValue plus unit give value's display form.
 */
data class ChartEntry(
    val icon: Drawable?,
    val value: Float,
    val stringValue: String,
    val unit: String,
    val percentage: Float,
    val label: FeatureKey,
)
