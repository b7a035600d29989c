package app.pool

/**
 * Interface for managing a pool of objects.
 */
interface Pool<T> {

    /**
     * Acquire an object from this pool. Return [null] if there is no object
     * available that can be used.
     *
     * @return An object from this pool or [null]
     */
    fun acquire(): T?

    /**
     * Release an object to return to this pool. Return `true` if the object was
     * successfully added to the pool or `false` if it isn't and therefore
     * should be discarded.
     *
     * @return `true` if the object was successfully added to the pool
     */
    fun release(instance: T): Boolean
}
