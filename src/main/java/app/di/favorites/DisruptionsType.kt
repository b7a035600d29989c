package app.di.favorites

/** Which board a traffic tab shows; its name is handed to [DisruptionsBoardsViewModel]. */
enum class DisruptionsType {
    BOARD,
    BOARDS_SUBNETWORKS,
    BOARDS_LINES,
}
