/*
 * A handle to a placed marker: a string id, a mutable tag, and removal.
 */
package maps

interface Marker2 {
    val id: String
    var tag: Any?

    fun remove()
}
