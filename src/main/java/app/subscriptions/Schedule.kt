package app.subscriptions

/**
 * When the alerts of a subscribed line are sent: the days of the week (1 = Monday .. 7 = Sunday),
 * the time of day ("HH:mm") and whether the schedule is on.
 */
data class Schedule(
    var days: List<Int> = emptyList(),
    var time: String? = null,
    var enabled: Boolean = false,
) {
    fun enable() {
        enabled = true
    }

    fun disable() {
        enabled = false
    }
}
