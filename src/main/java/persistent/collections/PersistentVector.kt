/*
 * Declares a list type whose add, remove, set and filter operations each return a
 * PersistentVector. For a series of edits, builder() supplies a MutableList that build() turns
 * back into a vector.
 */
package persistent.collections

interface PersistentVector<E> : PersistentList<E>, PersistentCollection<E> {

    fun filterPersistent(predicate: (E) -> Boolean): PersistentVector<E>

    fun removeAt(index: Int): PersistentVector<E>

    fun add(index: Int, element: E): PersistentVector<E>

    fun add(element: E): PersistentVector<E>

    fun addAll(elements: Collection<E>): PersistentVector<E>

    fun builder(): Builder<E>

    fun remove(element: E): PersistentVector<E>

    fun removeAll(elements: Collection<E>): PersistentVector<E>

    fun set(index: Int, element: E): PersistentVector<E>

    /**
     * A mutable list used to make many edits, after which build() produces a PersistentVector.
     */
    interface Builder<E> : MutableList<E>, MutableCollection<E> {
        fun build(): PersistentVector<E>
    }
}
