/*
 * Supplies no navigation rules, so no UTM parameters get appended.
 */
package app.core

class DefaultBrowserNavigationRules : BrowserNavigationRulesProvider {
    override fun invoke(): List<BrowserNavigationRule> = emptyList()
}
