/*
 * Pairs a case-insensitive host regex with UTM query parameters to append.
 */
package app.core

data class BrowserNavigationRule(
    val hostPattern: String,
    val utmParams: Map<String, String>
) {
    val hostMatcher by lazy { Regex(hostPattern, RegexOption.IGNORE_CASE) }
}
