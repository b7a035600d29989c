/*
 * Wraps an Int id in a value class, usually unboxed at runtime.
 */
package app.textcontext

@JvmInline
value class ContextMenuKey(
    val id: Int,
)
