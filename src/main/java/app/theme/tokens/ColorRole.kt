package app.theme.tokens

/**
 * The colour scheme roles the colour tokens name; each token holds a role, never a colour.
 */
enum class ColorRole {
    Primary,
    OnSurface,
    OnSurfaceVariant,
}
