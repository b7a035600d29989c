package app.sdk

/**
 * Matches a version against a pattern expression.
 * Supports wildcard (**), compound (&&) and multi-range (||) of ranges, ranges (> or <),
 * and any other pattern through [VersionPatternMatcher].
 */
object SemverMatcher {
    /**
     * Checks if a version satisfies a pattern expression.
     */
    @JvmStatic
    fun matches(
        pattern: String,
        version: String,
    ): Boolean =
        when {
            // Exactly "**" matches every version.
            pattern == "**" ->
                true

            // && is checked before ||, so a pattern with both splits on && only and passes each
            // whole part to LineResponse2.
            pattern.contains("&&") -> {
                val parts = pattern.split("&&").map { it.trim() }
                parts.all { part ->
                    LineResponse2.matches(part, version)
                }
            }

            pattern.contains("||") -> {
                val alternatives = pattern.split("||").map { it.trim() }
                alternatives.any { alt ->
                    LineResponse2.matches(alt, version)
                }
            }

            // A single range using > or <, while any other pattern goes to VersionPatternMatcher.
            pattern.contains(">") || pattern.contains("<") ->
                LineResponse2.matches(pattern, version)

            else -> VersionPatternMatcher.matches(pattern, version)
        }
}
