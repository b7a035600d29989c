package app.menu

/**
 * Gives the [MenuTarget] of a menu entry, or null for an entry this app does not offer.
 */
interface ConfigProvider {
    fun resolve(menuItem: MenuIdentifier): MenuTarget?
}
