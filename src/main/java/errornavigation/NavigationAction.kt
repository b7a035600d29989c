package errornavigation

/** How the error screen is shown: NAVIGATE pushes it above the screen that opened it. */
enum class NavigationAction {
    NAVIGATE
}
