/*
 * Caches the supplier's result on first read; refresh() recomputes it and replaces the cache.
 */
package lazy

class ResettableLazy<T>(
    initValue: T? = null,
    private val setValue: (() -> T)? = null,
) {
    private var value: T? = initValue

    fun getValue(): T {
        if (value == null) {
            value = setValue?.invoke()
        }

        // Throws when there is no supplier or it yields null.
        return value ?: throw IllegalStateException("Can't retrieve value for ")
    }

    fun refresh(): T? {
        value = setValue?.invoke()
        return value
    }
}
