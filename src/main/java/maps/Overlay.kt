/*
 * A handle to a drawn overlay: a string id, a settable tag, and removal.
 */
package maps

interface Overlay {
    fun remove()
    fun setTag(tag: Any?)
    fun getId(): String
}
