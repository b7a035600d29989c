package clustering

/** The outline a clustered point is drawn in, as the clustering config names it. */
enum class MarkerShape {
    REGULAR,
    RECT,
    SQUARE_1,
    SQUARE_2,
    SQUARE_3,
    MEDIUM,
    ROUND,
}
