/*
 * An open base for line caps, identified only by an integer type.
 */
package maps

open class Cap(
    val type: Int
)
