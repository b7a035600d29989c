package extras

/**
 * Modifiable [CreationExtras], filled from an initial map or from other extras.
 * */
class MutableCreationExtras(initialExtras: Map<CreationExtras.Key<*>, Any?>) : CreationExtras() {
    @JvmOverloads
    constructor(initialExtras: CreationExtras = Empty) : this(initialExtras.extras)

    init {
        extras.putAll(initialExtras)
    }

    /**
     * Add new extra with type [T] by associating it with a [CreationExtras.Key].
     */
    operator fun <T> set(key: Key<T>, t: T) {
        extras[key] = t
    }

    /**
     * A stored null and a missing key both return null.
     */
    override operator fun <T> get(key: Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return extras[key] as T?
    }
}
