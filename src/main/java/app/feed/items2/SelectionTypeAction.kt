/*
 * An action that holds a category, with a resource id and enabled flag passed straight from the
 * constructor.
 */
package app.feed.items2

import app.layout2.Categories

internal class SelectionTypeAction(
    val selectionType: Categories.Category,
    private val actionResName: Int,
    override val tag: String?,
    private val enabled: Boolean,
) : HubItem.HubAction() {

    override val actionResId: Int?
        get() = actionResName

    override val isEnabled: Boolean
        get() = enabled
}
