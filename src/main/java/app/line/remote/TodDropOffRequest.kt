package app.line.remote

/**
 * Key of the on-demand drop-off points: the line and the pickup point chosen first, which the
 * remote call receives too.
 */
data class TodDropOffRequest(
    val lineId: String,
    val pickupPointId: String?,
)
