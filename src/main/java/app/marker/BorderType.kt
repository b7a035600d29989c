package app.marker

/**
 * The shape drawn around a marker's icon. The name read from resources may be written
 * "rounded_rectangle" or "roundedRectangle"; an unknown name gives null.
 */
enum class BorderType {
    Circle,
    RoundedRectangle,
    BorderHorizontal,
    Pin,
    None;

    companion object {
        fun fromString(value: String): BorderType? {
            val key = value.replace("_", "").lowercase()
            return entries.firstOrNull { it.name.lowercase() == key }
        }
    }
}
