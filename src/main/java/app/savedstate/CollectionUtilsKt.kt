/*
 * This delegates to toArrayList, so an existing ArrayList comes back uncopied.
 */
package app.savedstate

internal fun <T> asArrayList(collection: Collection<*>): ArrayList<T> = collection.toArrayList()
