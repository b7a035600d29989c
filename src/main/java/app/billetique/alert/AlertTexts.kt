package app.billetique.alert

import android.content.Context
import androidx.annotation.ColorRes
import app.disruption2.DisruptionIcons
import com.`is`.android.R

/** Texts and levels of a line's disruption alert, read from its category and criticity. */
class AlertTexts {
    companion object {
        /**
         * The colour of a disruption's level: its criticity ranked as DisruptionIcons ranks it
         * (LOW, MEDIUM, HIGH), null when it is unknown. The category does not change the level.
         */
        @ColorRes
        fun resolveLevel(category: String?, criticity: String?): Int? = when (DisruptionIcons.severityOf(criticity)) {
            1 -> R.color.disruption_low
            2 -> R.color.disruption_medium
            3 -> R.color.disruption_high
            else -> null
        }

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
