package app.disruptions.domain

/**
 * The light disruption board: the lines disrupted now and later, and whether the server's board
 * was up to date. The defaults make the empty board shown when the board can't be loaded.
 */
data class DisruptionBoard(
    val current: List<DisruptionLight> = emptyList(),
    val futures: List<DisruptionLight> = emptyList(),
    val upToDate: Boolean = true,
)
