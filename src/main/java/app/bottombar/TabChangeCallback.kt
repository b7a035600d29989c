package app.bottombar

/**
 * Told by [NavigationController] each time the navigator switches to another root tab.
 */
fun interface TabChangeCallback {
    fun onTabChanged(index: Int)
}
