package app.masking

import logging.Logger2
import java.util.regex.PatternSyntaxException

object UrlMaskValidator {

    private val logger = Logger2(loggerTag = "UrlMaskValidator")

    /**
     * Validate url masking patterns.
     *
     * In each pattern the matches of [LineDirection.wildcardRegex] are replaced with a path segment group,
     * and the result has to compile as a regular expression.
     *
     * @return `false` as soon as one pattern is invalid, `true` otherwise.
     */
    fun validate(patterns: List<String>): Boolean {
        for (pattern in patterns) {
            // Each wildcard match becomes a group capturing one path segment, the characters up to
            // the next slash or question mark.
            val replacedPattern = LineDirection.wildcardRegex.replace(
                input = pattern,
                replacement = "/([^/?]+)",
            )

            // Compiling is the only check; the compiled Regex is discarded.
            try {
                Regex(pattern = replacedPattern)
            } catch (e: PatternSyntaxException) {
                logger.warn(
                    message = "Error setting URL masking patterns! Pattern is invalid: $pattern.\\ Please don't use special characters from this list: ${LineDirection.specialCharacters}"
                )
                logger.error(exception = e, message = e.message)

                // One invalid pattern rejects the whole list and later patterns go unchecked; an
                // empty list returns true.
                return false
            }
        }

        return true
    }
}
