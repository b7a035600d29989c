package app.push2

/**
 * The kind of a push message, read from its "type" data entry: the entry holds the constant's
 * name (any case). A type this app doesn't know is [UNKNOWN].
 */
enum class PushMessageType {
    UNKNOWN,
    DISRUPTION,
    GIRO_PUSH_NOTIF,
    MAAS_BOOKING,
    MAAS_BOOKING_INFORMATION,
    OUTCAR;

    companion object {
        @JvmStatic
        fun find(type: String?): PushMessageType =
            entries.firstOrNull { it.name.equals(type, ignoreCase = true) } ?: UNKNOWN
    }
}
