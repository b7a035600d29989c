package transit.schedule

/**
 * Whether a departure time comes from live vehicle tracking or from the timetable. The server
 * sends it as a number ([code]).
 */
enum class DepartureKind(val code: Int) {
    THEORETIC(0),
    REALTIME(1);

    companion object {
        /** The kind sent as [code]; a code naming no live time reads as the timetable's. */
        fun fromCode(code: Int): DepartureKind = entries.firstOrNull { it.code == code } ?: THEORETIC
    }
}
