package app.snapshot

import app.state2.BaseSnapshot

/**
 * Every method has an empty default, so implementations override only the ones they need.
 */
interface SnapshotObserver {
    fun onCreated(snapshot: BaseSnapshot) {}

    fun onNestedCreated(
        snapshot: BaseSnapshot,
        parent: BaseSnapshot,
        observers: SnapshotObservers?
    ) {}

    /**
     * Returns observers to merge with the read and write observers of a nested snapshot, or null.
     */
    fun createObservers(parent: BaseSnapshot, readonly: Boolean): SnapshotObservers? = null

    /**
     * changed is empty, never null, when no changes were passed to notifyApplied.
     */
    fun onApplied(snapshot: BaseSnapshot, changed: Set<Any>) {}
}
