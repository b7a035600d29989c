/*
 * When invoked, logs the JSON string that failed to parse through the config's logger.
 */
package app.webview.asset

internal class PropertyMapParseError(
    private val config: ConfigHolder,
    private val json: String
) : () -> Unit {
    override fun invoke() {
        config.logger.error("Failed to parse property map from json string: $json")
    }
}
