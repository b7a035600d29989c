package app.icons2

/**
 * Names one category of design tokens (colors, typography, shapes...). A theme holds the values of
 * each category under its TokenBuilder, so two builders with the same name stand for the same
 * category.
 */
data class TokenBuilder<T>(val name: String)
