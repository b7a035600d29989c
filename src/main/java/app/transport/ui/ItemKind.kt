package app.transport.ui

/**
 * Kind of item laid out in a row of modes and lines.
 */
enum class ItemKind {
    MODE,
    LINE,
}
