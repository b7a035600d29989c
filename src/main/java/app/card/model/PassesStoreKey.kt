package app.card.model

/**
 * Key to partition the passes data by device and watch.
 *
 * @property connectId Device connectId
 * @property deviceCalypsoId Device card calypso id
 * @property watchCalypsoId Watch card calypso id
 * @property useSdkContracts Whether SDK contracts are used
 */
data class PassesStoreKey(
    val connectId: String,
    val deviceCalypsoId: String?,
    val watchCalypsoId: String?,
    val useSdkContracts: Boolean
)
