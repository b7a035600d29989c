package app.nlp

/**
 * Favorite a place of the request comes from, which decides the icon shown beside it.
 */
enum class FavoriteCategory {
    HOME,
    WORK,
    GENERIC,
}
