/*
 * A single callback with no arguments, for reacting to a click.
 */
package app.feed.items

interface ClickListener {
    fun onClick()
}
