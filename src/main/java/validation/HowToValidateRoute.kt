package validation

/**
 * Where the how-to-validate screen was opened from; it travels in the screen's arguments by name
 * ("how_to_validate_route").
 */
enum class HowToValidateRoute {
    PURCHASE,
    USEFUL_LINKS,
}
