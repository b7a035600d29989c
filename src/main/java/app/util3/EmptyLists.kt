package app.util3

/** The shared empty, read-only list, under the names the default values use. */
object EmptyLists {
    @JvmStatic
    fun <T> emptyList(): List<T> = kotlin.collections.emptyList()

    @JvmStatic
    fun <T> empty(): List<T> = kotlin.collections.emptyList()

    @JvmStatic
    fun <T> emptyItems(): List<T> = kotlin.collections.emptyList()
}
