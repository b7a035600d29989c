/*
 * Pairs an optional read callback with an optional write callback.
 */
package app.snapshot

class SnapshotObservers(
    val readObserver: ((Any) -> Unit)? = null,
    val writeObserver: ((Any) -> Unit)? = null,
)
