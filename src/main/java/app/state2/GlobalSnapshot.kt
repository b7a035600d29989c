/*
 * Provides the global mutable snapshot, whose every write is passed to each registered global
 * write observer. It refuses to be applied or disposed, and it refuses nested read-only snapshots
 * through takeNestedSnapshot. When a child snapshot is taken, any observers registered with
 * GlobalSnapshotManager are merged with the caller's observers. The child is then built through
 * createSnapshot with a factory that reserves a fresh id under snapshotLock. Finally the manager
 * is told the child exists. Release and advance are passed on to releasePinning, run under the
 * lock, and to advanceGlobalSnapshotKernel.
 */
package app.state2

import app.snapshot.GlobalSnapshotManager
import app.snapshot.SnapshotObserver
import app.snapshot.SnapshotObservers

/**
 * The global snapshot. It cannot be applied directly; its writes are reported to the global write observers.
 */
internal class GlobalSnapshot(snapshotId: Long, invalid: InvalidSet) : MutableSnapshot(
    snapshotId,
    invalid,
    null,
    { notifyGlobalWriteObservers(it) }
) {

    companion object {
        /**
         * Observers run on the writing thread from a copy of the list taken under the snapshot
         * lock, and are called after the lock is released.
         */
        private fun notifyGlobalWriteObservers(affectedObject: Any) {
            val observers = synchronized(snapshotLock()) {
                globalWriteObservers.toList()
            }
            // The loop walks the copy, so an observer registered or removed while it runs takes
            // effect only from the next write.
            for (index in observers.indices) {
                observers[index](affectedObject)
            }
        }
    }

    override fun takeNestedSnapshot(): NestedReadonlySnapshot {
        // Throws IllegalStateException, so callers must advance the global snapshot rather than
        // nest from it here.
        error("Cannot apply the global snapshot directly. Call Snapshot.advanceGlobalSnapshot")
    }

    override fun takeMutableSnapshot(
        readObserver: ((Any) -> Unit)?,
        writeObserver: ((Any) -> Unit)?
    ): MutableSnapshot {
        // Null means no manager observers are registered, and the caller's observers are then used
        // unchanged with no map.
        val previousGlobalSnapshot = GlobalSnapshotManager.observers
        val mergedReadObserver: ((Any) -> Unit)?
        val mergedWriteObserver: ((Any) -> Unit)?
        val observerMap: Map<SnapshotObserver, SnapshotObservers>?
        if (previousGlobalSnapshot != null) {
            // The first element of the result holds the merged read and write observers, and the
            // second is a map that is handed back unchanged to notifyNestedCreated. The third
            // argument is false here and true in the read-only path.
            val observers = GlobalSnapshotManager.createNestedObservers(
                previousGlobalSnapshot,
                null,
                false,
                readObserver,
                writeObserver
            )
            val matched = observers.first
            mergedReadObserver = matched.readObserver
            mergedWriteObserver = matched.writeObserver
            observerMap = observers.second
        } else {
            mergedReadObserver = readObserver
            mergedWriteObserver = writeObserver
            observerMap = null
        }
        // createSnapshot supplies the InvalidSet and the factory turns it into the child, so the
        // merged observers reach the child through the factory.
        val result =
            createSnapshot(GlobalMutableSnapshotFactory(mergedReadObserver, mergedWriteObserver))
        if (previousGlobalSnapshot != null) {
            // Runs only after the child exists, because the notification receives the new snapshot
            // itself.
            GlobalSnapshotManager.notifyNestedCreated(previousGlobalSnapshot, null, result, observerMap)
        }
        return result
    }

    // Declared Nothing, so reportSnapshotApplyOutOfOrder never returns normally and applyChanges
    // cannot succeed on this snapshot.
    fun rejectApply(snapshot: Snapshot): Nothing {
        reportSnapshotApplyOutOfOrder()
    }

    fun rejectDispose(snapshot: Snapshot): Nothing {
        reportSnapshotApplyOutOfOrder()
    }

    override fun releaseGlobalSnapshot() {
        // releasePinning runs while snapshotLock is held.
        synchronized(snapshotLock()) {
            releasePinning()
        }
    }

    override fun applyChanges(snapshot: Snapshot) {
        rejectApply(snapshot)
    }

    override fun disposeSnapshot(snapshot: Snapshot) {
        rejectDispose(snapshot)
    }

    override fun advanceGlobalSnapshot() {
        advanceGlobalSnapshotKernel()
    }

    // Follows the same path as takeMutableSnapshot, but only a read observer is merged, and the
    // child is a ReadonlySnapshot.
    override fun takeReadOnlySnapshot(readObserver: ((Any) -> Unit)?): Snapshot {
        val previousGlobalSnapshot = GlobalSnapshotManager.observers
        val mergedReadObserver: ((Any) -> Unit)?
        val observerMap: Map<SnapshotObserver, SnapshotObservers>?
        if (previousGlobalSnapshot != null) {
            val observers = GlobalSnapshotManager.createNestedObservers(
                previousGlobalSnapshot,
                null,
                true,
                readObserver,
                null
            )
            mergedReadObserver = observers.first.readObserver
            observerMap = observers.second
        } else {
            mergedReadObserver = readObserver
            observerMap = null
        }
        val result =
            createSnapshot(ReadOnlySnapshotFactory(mergedReadObserver))
        if (previousGlobalSnapshot != null) {
            GlobalSnapshotManager.notifyNestedCreated(previousGlobalSnapshot, null, result, observerMap)
        }
        return result
    }

    // A function object from InvalidSet to a child snapshot, holding the merged observers until
    // createSnapshot invokes it.
    private class GlobalMutableSnapshotFactory(
        private val readObserver: ((Any) -> Unit)?,
        private val writeObserver: ((Any) -> Unit)?
    ) : (InvalidSet) -> MutableSnapshot {
        override fun invoke(invalid: InvalidSet): MutableSnapshot {
            // Reserve the next snapshot id
            val id = synchronized(snapshotLock()) {
                // The read and the increment happen in one locked block, so two children built at
                // the same time never share an id. For example, if nextSnapshotId is 7, this child
                // gets 7 and the next one gets 8.
                nextSnapshotId.also { setNextSnapshotId(it + 1) }
            }
            return MutableSnapshot(id, invalid, readObserver, writeObserver)
        }
    }

    private class ReadOnlySnapshotFactory(
        private val readObserver: ((Any) -> Unit)?
    ) : (InvalidSet) -> ReadonlySnapshot {

        override fun invoke(invalid: InvalidSet): ReadonlySnapshot {
            // Reserve the next snapshot id
            val id = synchronized(snapshotLock()) {
                // Reserves an id the same way as the mutable factory, from the same counter under
                // the same lock.
                nextSnapshotId.also { setNextSnapshotId(it + 1) }
            }
            return ReadonlySnapshot(id, invalid, readObserver)
        }
    }
}
