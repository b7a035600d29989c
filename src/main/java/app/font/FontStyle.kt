package app.font

/**
 * Compared by value, so FontStyle(value = 1) equals Italic.
 */
@JvmInline
value class FontStyle(
    val value: Int,
) {
    companion object {
        /**
         * A normal font style, not leaning or slanting in any direction.
         */
        val Normal = FontStyle(value = 0)

        /**
         * An italic font style, either slight leaning or slanting.
         */
        val Italic = FontStyle(value = 1)
    }

    /**
     * Returns a human-readable representation of the [FontStyle]
     *
     * @return "Normal", "Italic" or "Invalid" depending on style
     */
    override fun toString(): String {
        // The constructor accepts any Int. Values other than 0 and 1 print "Invalid".
        return when(this) {
            Normal -> "Normal"
            Italic -> "Italic"
            else -> "Invalid"
        }
    }
}
