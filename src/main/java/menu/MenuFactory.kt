/*
 * Shortcuts that wrap plain and text-classification menu entries and append them to a MenuBuilder
 * through addItem.
 */
package menu

import android.view.textclassifier.TextClassification
import app.textcontext.MenuClickEvent
import app.textcontext.TextContextMenuItem
import app.textcontext.TextContextMenuRemoteActionItem

/**
 * Builds a TextContextMenuItem with the given key, label, icon and click handler. leadingIcon
 * defaults to 0 when omitted.
 */
internal fun MenuBuilder.addItem(
    key: Any,
    label: String,
    leadingIcon: Int = 0,
    onClick: (clickEvent: MenuClickEvent) -> Unit,
) = addItem(
    component = TextContextMenuItem(
        key = key,
        label = label,
        leadingIcon = leadingIcon,
        onClick = onClick,
    )
)

/**
 * Wraps the TextClassification and index in a remote action item under the given key.
 */
internal fun MenuBuilder.addClassifiedItem(
    key: Any,
    textClassification: TextClassification,
    index: Int,
) = addItem(
    component = TextContextMenuRemoteActionItem(
        key = key,
        textClassification = textClassification,
        index = index,
    )
)
