/*
 * Opt-in hook: hasTabLayout returns null unless an implementer overrides it with a TabConfig.
 */
package app.bottombar

interface TabHost {

    fun hasTabLayout() : TabConfig? = null
}
