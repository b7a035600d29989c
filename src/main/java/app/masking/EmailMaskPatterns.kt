package app.masking

/**
 * Regular expressions and placeholder values used for email address masking.
 */
internal object EmailMaskPatterns {

    /** The ellipsis placeholder encoded as UTF-8. */
    val placeholderBytes: ByteArray = "\u2026".toByteArray(charset = Charsets.UTF_8)

    /**
     * Maps the ellipsis to itself, so looking up the placeholder returns the same placeholder.
     */
    val placeholderMap = mapOf("\u2026" to "\u2026")

    /**
     * Regex to match full email addresses, with a plain or URL-encoded @ separator.
     *
     * Pattern breakdown:
     * - [a-zA-Z0-9._%+-]+  - Local part: alphanumeric, dots, underscores, plus, hyphens, percent
     * - (?:@|%40)          - @ separator (plain or URL-encoded as %40)
     * - [a-zA-Z0-9.%+-]+   - Domain part: alphanumeric, dots, percent, plus, hyphens
     */
    val emailRegex: Regex = Regex(
        pattern = "[a-zA-Z0-9._%+-]+(?:@|%40)[a-zA-Z0-9.%+-]+",
        option = RegexOption.IGNORE_CASE
    )

    /**
     * Regex to match a single local part character directly followed by the @ separator.
     *
     * Pattern breakdown:
     * - [a-zA-Z0-9+_-]  - One email local part character
     * - (?:@|%40)       - @ separator (plain or URL-encoded as %40)
     */
    val emailPrefixRegex: Regex = Regex(
        pattern = "[a-zA-Z0-9+_-](?:@|%40)",
        option = RegexOption.IGNORE_CASE
    )
}
