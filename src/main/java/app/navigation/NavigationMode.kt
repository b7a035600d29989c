package app.navigation

/**
 * How a screen opens the next one: NAVIGATE pushes it above, REPLACE takes this screen's place.
 */
enum class NavigationMode {
    NAVIGATE,
    REPLACE
}
