/*
 * Menu entry backed by a platform TextClassification together with an integer index.
 */
package app.textcontext

import android.view.textclassifier.TextClassification

internal class TextContextMenuRemoteActionItem(
    key: Any?,
    val textClassification: TextClassification,
    val index: Int
) : TextContextMenuComponent(key) {
    /**
     * Prints all three properties and uses TextClassification's own toString.
     */
    override fun toString(): String {
        return "TextContextMenuRemoteActionItem(key=$key, textClassification=$textClassification, index=$index)"
    }
}
