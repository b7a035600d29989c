/*
 * Inline wrapper over an Int; toString prints Drawable(value=n).
 */
package app.icons2

@JvmInline
public value class DrawableId(public val value: Int) {
    override fun toString(): String = "Drawable(value=$value)"
}
