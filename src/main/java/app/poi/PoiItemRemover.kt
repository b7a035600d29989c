/*
 * Suspending contract that removes the item with the given string id.
 */
package app.poi

interface PoiItemRemover {
    suspend fun removeItem(itemId: String)
}
