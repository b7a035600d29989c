package app.pool

/**
 * Represents an operation that accepts a single input argument and returns no
 * result. Unlike most other functional interfaces, {@code Consumer2} is expected
 * to operate via side-effects.
 */
interface Consumer2<T : Any> {

    /**
     * Performs this operation on the given argument.
     *
     * @param value the input argument
     */
    fun accept(value: T)
}
