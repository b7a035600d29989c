package watch.status

/**
 * The defaults describe a watch not yet queried: both statuses UNDEFINED and no error.
 */
data class WatchState(
    val initStatus: WatchInitStatus = WatchInitStatus.UNDEFINED,
    val watchStatus: WatchStatus = WatchStatus.UNDEFINED,
    val error: Boolean = false,
)
