package errornavigation

/**
 * Where the error screen returns when it is left: TOP pops it with the screen that opened it,
 * PARENT navigates up to that screen's parent.
 */
enum class NavigationTarget {
    TOP,
    PARENT
}
