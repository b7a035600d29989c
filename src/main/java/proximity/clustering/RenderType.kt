package proximity.clustering

/** How much of a point the map draws at a zoom range, as the clustering config names it. */
enum class RenderType {
    REDUCE,
    LEVEL_1_LOGOS,
    LEVEL_2_LOGOS,
    LEVEL_3_LOGOS,
    LEVEL_3_LOGOS_LINES,
    FULL,
}
