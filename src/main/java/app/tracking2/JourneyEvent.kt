package app.tracking2

/**
 * Journey events sent under their page name.
 */
enum class JourneyEvent(val value: String) {
    START_JOURNEY("start_journey");

    fun pageName(): String = value
}
