package app.billetique.alert

/**
 * The category of a line's disruption, as the back end names it in a disruption's "category"
 * (TRAFFIC when it gives none, WORKS for planned works).
 */
enum class DisruptionCategory {
    TRAFFIC,
    WORKS;

    companion object {
        /** The category of that name, or null for a missing or unknown one. */
        fun of(value: String?): DisruptionCategory? = entries.firstOrNull { it.name == value?.trim()?.uppercase() }
    }
}
