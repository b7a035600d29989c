package extras

/**
 * Typed extra values stored by [Key]; two instances are equal when they hold the same entries.
 * */
abstract class CreationExtras internal constructor() {
    /**
     * Backing store for equals, hashCode and toString; Empty never writes to it.
     */
    internal val extras = mutableMapOf<Key<*>, Any?>()

    /** Key for the elements of [CreationExtras]. */
    interface Key<T>

    /** Get extra value for the given key. */
    abstract operator fun <T> get(key: Key<T>): T?

    /**
     * [CreationExtras] that holds no values.
     */
    object Empty : CreationExtras() {
        override fun <T> get(key: Key<T>): T? {
            return null
        }
    }

    /**
     * Compares entries only, so Empty equals any extras whose map is empty.
     */
    override fun equals(other: Any?): Boolean {
        return other is CreationExtras && extras == other.extras
    }

    override fun hashCode(): Int {
        return extras.hashCode()
    }

    override fun toString(): String {
        return "CreationExtras(extras=$extras)"
    }

    companion object {}
}
