package network.json

/** Where a [Resource] stands: still loading, loaded, or failed. */
enum class ResourceStatus {
    SUCCESS,
    ERROR,
    LOADING
}
