/*
 * Single-method contract for selecting a tab by its index.
 */
package app.bottombar

interface TabSelector {

    fun selectTab(indexTab: Int)
}
