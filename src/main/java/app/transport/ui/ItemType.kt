package app.transport.ui

import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

/**
 * Modifier element used to tag a composable as a given [ItemKind].
 */
data class ItemType(val type: ItemKind) : ParentDataModifier {
    /**
     * Ignores incoming parent data, so the parent layout sees only this tag.
     */
    override fun Density.modifyParentData(parentData: Any?): Any = this@ItemType
}
