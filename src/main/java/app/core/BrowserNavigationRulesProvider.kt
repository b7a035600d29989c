/*
 * Supplies the navigation rules list and can be written as a lambda.
 */
package app.core

fun interface BrowserNavigationRulesProvider {
    operator fun invoke(): List<BrowserNavigationRule>
}
