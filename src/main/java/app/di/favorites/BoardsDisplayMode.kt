package app.di.favorites

/** The disruptions a board shows: those going on now, or those to come. */
enum class BoardsDisplayMode {
    CURRENT,
    FUTURE,
}
