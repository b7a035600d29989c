/*
 * Holds an ordered list of menu components; EMPTY is one shared instance with none.
 */
package app.textcontext

class TextContextMenuData(
    val components: List<TextContextMenuComponent>
) {
    /**
     * Prints each component on its own tab-indented line, between bracket lines.
     */
    override fun toString(): String {
        val separator = "\n\t"
        val componentsString = components.joinToString(
            prefix = "[\n\t",
            postfix = "\n]",
            separator = separator
        )
        return "TextContextMenuData(components=$componentsString)"
    }

    companion object {
        val EMPTY = TextContextMenuData(emptyList())
    }
}
