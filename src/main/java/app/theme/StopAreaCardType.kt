package app.theme

/** How the app draws its stop area cards. */
enum class StopAreaCardType {
    STANDARD
}
