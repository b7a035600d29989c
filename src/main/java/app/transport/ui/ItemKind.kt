package app.transport.ui

import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

/**
 * Kind of item laid out in a row of modes and lines.
 */
enum class ItemKind {
    MODE,
    LINE,
}

/** Parent data that tells a row of modes and lines which [ItemKind] a child is. */
class ItemKindParentData(val type: ItemKind) : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): Any = this@ItemKindParentData
}
