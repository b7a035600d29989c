/*
 * Delivers snapshot events to the global observers vector in vector order. createNestedObservers
 * lets each observer contribute read and write callbacks for a nested snapshot. It chains them
 * with mergeObservers and records each contribution per observer, for passing to
 * notifyNestedCreated.
 */
package app.snapshot

import collection.ObjectSet
import collectionutil.asSetView
import persistent.collections.PersistentVector
import app.state2.BaseSnapshot
import state.StateObject

/** Registered snapshot observers. */
var observers: PersistentVector<SnapshotObserver>? = null

fun PersistentVector<SnapshotObserver>.notifyNestedCreated(
    parent: BaseSnapshot,
    result: BaseSnapshot,
    observerMap: Map<SnapshotObserver, SnapshotObservers>?
) {
    for (i in 0 until size) {
        val o = get(i)
        // Arguments follow the interface order, with the nested snapshot first, plus that
        // observer's own callbacks or null.
        o.onNestedCreated(
            result,
            parent,
            observerMap?.get(o)
        )
    }
}

fun notifyApplied(snapshot: BaseSnapshot, changes: ObjectSet<StateObject>?) {
    // Read once into a local so the loop uses one vector. A null changes set is passed on as an
    // empty set.
    val localObservers = observers
    if (localObservers == null || localObservers.isEmpty()) {
        return
    }

    val changedModels = changes?.asSetView() ?: emptySet()
    for (i in localObservers.indices) {
        localObservers[i].onApplied(
            snapshot,
            changedModels,
        )
    }
}

fun notifyCreated(snapshot: BaseSnapshot) {
    val localObservers = observers ?: return
    for (i in localObservers.indices) {
        localObservers[i].onCreated(snapshot)
    }
}

fun mergeObservers(first: ((Any) -> Unit)?, second: ((Any) -> Unit)?): ((Any) -> Unit)? {
    // When both exist, first runs before second on each call. Otherwise it returns whichever is
    // non-null, or null.
    return if (first != null && second != null) {
        { a ->
            first(a)
            second(a)
        }
    } else {
        first ?: second
    }
}

fun PersistentVector<SnapshotObserver>.createNestedObservers(
    parent: BaseSnapshot,
    readonly: Boolean,
    readObserver: ((Any) -> Unit)?,
    writeObserver: ((Any) -> Unit)?
): Pair<SnapshotObservers,  Map<SnapshotObserver, SnapshotObservers>?> {
    var snapshotObserver = readObserver
    var writeObserverMerged = writeObserver
    var observerMap: MutableMap<SnapshotObserver, SnapshotObservers>? = null
    for (i in 0 until size) {
        val observer = get(i)
        val observers = observer.createObservers(parent, readonly)

        if (observers != null) {
            // Each contribution is placed ahead of what has accumulated so far. With observers A
            // then B and caller callback R, calls run B, A, R.
            snapshotObserver = mergeObservers(observers.readObserver, snapshotObserver)
            writeObserverMerged = mergeObservers(observers.writeObserver, writeObserverMerged)
            // Created only when an observer contributes, and it keeps insertion order. It stays
            // null otherwise.
            if (observerMap == null) {
                observerMap = LinkedHashMap()
            }
            observerMap[observer] = observers
        }
    }
    return SnapshotObservers(snapshotObserver, writeObserverMerged) to observerMap
}
