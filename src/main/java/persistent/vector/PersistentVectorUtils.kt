package persistent.vector

import immutable.PersistentList

object PersistentVectorUtils {

    // Five-bit slot of index at the given shift.
    @Suppress("NOTHING_TO_INLINE")
    inline fun indexAtLevel(index: Int, shift: Int): Int = index shr shift and 0x1f

    @Suppress("NOTHING_TO_INLINE")
    inline fun <E> emptyVector(): PersistentList<E> = PersistentVector.empty()

    // Start index of the last block of 32 elements.
    @PublishedApi
    internal fun leafStart(vectorSize: Int) = (vectorSize - 1) and (0x1f.inv())
}
