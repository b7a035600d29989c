/*
 * Lets a host optionally report a bottom bar visibility override; the default implementation
 * returns null.
 */
package app.bottombar

interface BottomBarHost {
    fun hasBottomBar(): VisibilityOverride? = null
}
