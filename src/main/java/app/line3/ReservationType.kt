package app.line3

/**
 * How a transport-on-demand line is booked, as the server names it in a line's todType.
 */
enum class ReservationType {
    TOD_RESERVATION,
    TOD_NO_RESERVATION,
    TOD_NO_RESERVATION_EVENING;

    companion object {
        /** The type named [value] (case ignored), or null for a line that is not on demand. */
        fun fromValue(value: String?): ReservationType? =
            value?.let { v -> entries.firstOrNull { it.name.equals(v.trim(), ignoreCase = true) } }
    }
}
