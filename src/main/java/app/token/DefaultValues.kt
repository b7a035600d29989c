package app.token

/**
 * The single key under which the user-token store keeps its value.
 */
object DefaultValues {
    fun empty(): String = ""
}

/** The key of the user-token store's one value. */
fun defaultUserStoreKey(): String = DefaultValues.empty()
