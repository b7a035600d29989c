package app.disruption2

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.`is`.android.R

/**
 * Severity, icon and colour of a disruption, read from its criticity (LOW, MEDIUM or HIGH). A
 * higher severity means a more serious disruption; an unknown or missing criticity ranks 0.
 */
object DisruptionIcons {

    private val LEVELS = listOf("LOW", "MEDIUM", "HIGH")

    /** 0 for an unknown criticity, then 1 (LOW) to 3 (HIGH). */
    @JvmStatic
    fun severityOf(criticity: String?): Int =
        LEVELS.indexOf(criticity?.trim()?.uppercase()) + 1

    @JvmStatic
    fun severity(alert: Alert): Int = severityOf(alert.criticity)

    @JvmStatic
    fun severityLevel(alert: Alert): Int = severity(alert)

    @JvmStatic
    fun priority(alert: Alert): Int = severity(alert)

    @JvmStatic
    fun getPriority(alert: Alert): Int = severity(alert)

    /** The icon for a criticity: HIGH gets the disruption icon, any other the medium one. */
    @JvmStatic
    @DrawableRes
    fun iconOf(criticity: String?): Int =
        if (severityOf(criticity) == LEVELS.size) R.drawable.disruption else R.drawable.ic_medium_disruption

    @JvmStatic
    @DrawableRes
    fun getIconRes(alert: Alert): Int = iconOf(alert.criticity)

    @JvmStatic
    @DrawableRes
    fun getIconRes(status: LineStatus): Int = iconOf(status.criticity)

    /** The tint for the alert's criticity, or null when the criticity is unknown. */
    @JvmStatic
    @ColorRes
    fun color(alert: Alert): Int? = when (severity(alert)) {
        1 -> R.color.disruption_low
        2 -> R.color.disruption_medium
        3 -> R.color.disruption_high
        else -> null
    }
}
