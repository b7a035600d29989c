package ui.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps the subscriber slots of a shared flow and counts the subscribers.
 *
 * @param S type of the flow subscription slot.
 */
internal abstract class a_2<S : AbstractSharedFlowSlot<*>> {
    internal var b: Array<S?>? = null // slots
    internal var c = 0 // number of taken slots
    internal var d = 0 // index to start searching for a free slot from
    private var e: a0_2? = null

    fun c(): StateFlow<Int> = synchronized(this) {
        // Created lazily from the current count. Later changes arrive through a0 after the lock is
        // released.
        e ?: a0_2(c).also {
            e = it
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun h(): S {
        // Actually create slot under lock
        val subscriptionCount: a0_2?
        val slot = synchronized(this) {
            val slots = when (val curSlots = b) {
                // The first subscriber allocates 2 slots.
                null -> k(2).also { b = it }
                else -> when {
                    // When every slot is taken the array doubles (2, 4, 8...), so a free slot
                    // always exists and the loop ends.
                    c >= curSlots.size -> curSlots.copyOf(2 * curSlots.size).also { b = it }
                    else -> curSlots
                }
            }
            var index = d
            var slot: S
            while (true) {
                // Empty entries, including those added by copyOf, are filled lazily with j().
                slot = slots[index] ?: j().also { slots[index] = it }
                index++
                if (index >= slots.size) index = 0
                // Try to take the slot
                if ((slot as AbstractSharedFlowSlot<Any>).a(this)) break // Break when found and acquired free slot
            }
            // The next search starts after the slot just taken, wrapping to 0.
            d = index
            c++
            subscriptionCount = e
            slot // return it from synchronized block
        }
        // increment subscription count
        subscriptionCount?.a0(1)

        return slot
    }

    @Suppress("UNCHECKED_CAST")
    fun l(slot: S) {
        // do the following under lock
        val subscriptionCount: a0_2?
        val resumes: Array<Continuation<Unit>?>
        synchronized(this) {
            c--
            subscriptionCount = e
            if (c == 0) d = 0 // reset the search index when no slot is taken
            // Continuations are only collected under the lock and resumed after it is released.
            resumes = (slot as AbstractSharedFlowSlot<Any>).b(this)
        }
        // resume all waiters
        for (cont in resumes) cont?.resume(Unit)
        // decrement subscription count
        subscriptionCount?.a0(-1)
    }

    abstract fun j(): S
    abstract fun k(size: Int): Array<S?>
}
