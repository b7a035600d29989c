package app.util

/** How the user travels to a destination opened in a navigation app, see [createNavigationChooser]. */
enum class TravelMode {
    DRIVING,
    WALKING,
    BICYCLING
}
