package app.model2

/**
 * Whether the phone-card (HCE) ticketing token is still valid; an expired one is shown to the user.
 */
enum class HceState {
    TokenValid,
    TokenExpired,
}
