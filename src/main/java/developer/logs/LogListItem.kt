/*
 * Holds one log row already formatted for display, keyed by its event timestamp.
 */
package developer.logs

data class LogListItem(
    val timestamp: Long,
    val time: String,
    val severity: LogLevel2,
    val levelLabel: String,
    val service: String,
    val message: String,
)
