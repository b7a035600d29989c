package app.billetique.alert

import android.content.Context
import com.`is`.android.R

/** The words that stand for a disruption's kind and seriousness, for screens and screen readers. */
class AlertTexts {
    companion object {
        /** "Planned works" or "Traffic disruption", then the level when the back end gives a known one. */
        fun contentDescription(context: Context, category: String?, criticity: String?): String {
            val kind = when (DisruptionCategory.of(category)) {
                DisruptionCategory.WORKS -> R.string.disruption_category_works
                else -> R.string.disruption_category_traffic
            }
            val level = when (DisruptionCriticity.entries.firstOrNull { it.name.equals(criticity?.trim(), true) }) {
                DisruptionCriticity.LOW -> R.string.disruption_criticity_low
                DisruptionCriticity.MEDIUM -> R.string.disruption_criticity_medium
                DisruptionCriticity.HIGH -> R.string.disruption_criticity_high
                null -> null
            }
            return listOfNotNull(context.getString(kind), level?.let(context::getString)).joinToString(", ")
        }
    }
}
