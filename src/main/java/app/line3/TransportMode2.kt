package app.line3

/**
 * The places a journey section stops at without riding (Selector.PoiSelector), by the type the
 * journey service gives them.
 */
enum class TransportMode2(val type: String) {
    KICKSCOOTERSTATION("KICKSCOOTERSTATION");

    companion object {
        /** The place of this [type] (case ignored), or null. */
        @JvmStatic
        fun fromType(type: String?): TransportMode2? =
            type?.let { t -> entries.firstOrNull { it.type.equals(t.trim(), ignoreCase = true) } }
    }
}
