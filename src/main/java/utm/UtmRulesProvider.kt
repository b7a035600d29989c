/*
 * Supplies a single navigation rule that pairs a host pattern with two fixed UTM parameters.
 */
package utm

import app.core.BrowserNavigationRule
import app.core.BrowserNavigationRulesProvider

class UtmRulesProvider : BrowserNavigationRulesProvider {

    override operator fun invoke(): List<BrowserNavigationRule> {
        return listOf(
            BrowserNavigationRule(
                "^(.*\\.)?transit-app\\.example$",
                mapOf(
                    "utm_campaign" to "apps",
                    "utm_source" to "appAndroid"
                )
            )
        )
    }

    companion object {}
}
