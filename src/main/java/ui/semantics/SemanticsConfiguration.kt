/*
 * Keeps semantics properties in a map keyed by property key. Setting a key overwrites its earlier
 * value. Lookups use the default only when the key is absent, so a stored value always wins.
 */
package ui.semantics

class SemanticsConfiguration : SemanticsPropertyReceiver {

    @PublishedApi
    internal val props = mutableMapOf<SemanticsPropertyKey<*>, Any>()

    override fun <T : Any> set(key: SemanticsPropertyKey<T>, value: T) {
        props[key] = value
    }

    fun <T : Any> getOrNull(key: SemanticsPropertyKey<T>): T? = getOrElse(key) { null }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getOrElse(key: SemanticsPropertyKey<T>, defaultValue: () -> T?): T? {
        return if (props.containsKey(key)) props[key] as T else defaultValue()
    }
}
