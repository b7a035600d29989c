/*
 * Holds an optional dialog message made of a title and a description.
 */
package app.feed.items

data class FavoriteResult(val dialogMessage: DialogMessage?) {
    data class DialogMessage(
        val title: String,
        val description: String
    )
}
