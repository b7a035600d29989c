package app.line3

/**
 * The steps of a journey that are neither a ride nor a place (Selector.StepSelector): the via the
 * traveller asked for and the arrival, by the type the journey service gives them.
 */
enum class StepType(val type: String) {
    VIA("VIA"),
    ARRIVAL("ARRIVAL");

    companion object {
        /** The step of this [type] (case ignored), or null. */
        @JvmStatic
        fun fromType(type: String?): StepType? =
            type?.let { t -> entries.firstOrNull { it.type.equals(t.trim(), ignoreCase = true) } }
    }
}
