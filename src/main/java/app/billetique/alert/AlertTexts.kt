package app.billetique.alert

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
    }
}
