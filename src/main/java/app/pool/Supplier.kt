package app.pool

/**
 * Represents a supplier of results.
 *
 * There is no requirement that a new or distinct result be returned each
 * time the supplier is invoked.
 */
interface Supplier<T: Any> {

    /**
     * Gets a result.
     *
     * @return a result
     */
    fun get(): T
}
