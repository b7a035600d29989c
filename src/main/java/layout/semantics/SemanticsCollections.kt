/*
 * Fills Android accessibility collection and collection-item info from Compose semantics nodes. An
 * explicit CollectionInfo or CollectionItemInfo on a node is converted as it is. Otherwise a
 * SelectableGroup is treated as a single row or a single column of those children that carry a
 * Selected property. isHorizontallyAligned chooses the orientation from those children's centers.
 * setCollectionItemInfo uses the same child filter and the same orientation test, so an item's
 * index matches the shape reported for its parent.
 */
package layout.semantics

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.SemanticsNode
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import kotlin.math.abs
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.CollectionItemInfo

/**
 * True when the node declares either a CollectionInfo or a SelectableGroup, the two cases that
 * setCollectionInfo handles.
 */
fun SemanticsNode.hasCollectionRole(): Boolean {
    return config.getOrNull(SemanticsProperties.CollectionInfo) != null ||
        config.getOrNull(SemanticsProperties.SelectableGroup) != null
}

/**
 * A negative row or column count means the size is unknown, and setCollectionItemInfo then skips
 * selectable-group item info.
 */
fun CollectionInfo.isLazyCollection(): Boolean =
    rowCount < 0 || columnCount < 0

/**
 * Sums the absolute center differences of consecutive items in root coordinates and returns true
 * when the total vertical drift is smaller than the horizontal drift. For centers (0,0), (10,1)
 * and (20,0) the sums are x=20 and y=2, so the items count as a row. Fewer than two items count as
 * horizontal.
 */
fun isHorizontallyAligned(items: List<SemanticsNode>): Boolean {
    if (items.size < 2) return true
    // Offsets are packed with x in the high 32 bits and y in the low 32 bits
    val deviations: List<Offset> = if (items.size <= 1) {
        emptyList()
    } else {
        val result = ArrayList<Offset>()
        var current = items[0]
        for (i in 1..items.lastIndex) {
            val next = items[i]
            val dx = abs(
                current.boundsInRoot.center.x -
                    next.boundsInRoot.center.x
            )
            val dy = abs(
                current.boundsInRoot.center.y -
                    next.boundsInRoot.center.y
            )
            result.add(Offset(dx, dy))
            current = next
        }
        result
    }
    // Offset addition adds x and y separately, so one packed value carries both totals.
    val sumDeviations: Long = if (deviations.size == 1) {
        deviations.first().packedValue
    } else {
        if (deviations.isEmpty()) {
            throw UnsupportedOperationException("Empty collection can't be reduced.")
        }
        var accumulator = deviations.first()
        for (i in 1..deviations.lastIndex) {
            accumulator = accumulator + deviations[i]
        }
        accumulator.packedValue
    }
    val sumX = Float.fromBits((sumDeviations shr 32).toInt())
    // The low bits hold the y total. Equal totals, such as two items with the same center, give
    // false.
    return Float.fromBits((sumDeviations and 0xffffffffL).toInt()) < sumX
}

fun setCollectionInfo(node: SemanticsNode, info: AccessibilityNodeInfoCompat) {
    // An explicit CollectionInfo takes priority and ends the method, so the SelectableGroup
    // fallback is never mixed in.
    node.config.getOrNull(SemanticsProperties.CollectionInfo)
        ?.let {
            info.setCollectionInfo(it.toCollectionInfo())
            return
        }
    // Only children with a Selected property count as items, so other children in the group do not
    // change the reported size.
    if (node.config.getOrNull(SemanticsProperties.SelectableGroup) != null) {
        val children = ArrayList<SemanticsNode>()
        val nodeChildren = node.replacedChildren
        for (i in 0 until nodeChildren.size) {
            val child = nodeChildren[i]
            if (child.config.contains(SemanticsProperties.Selected)) {
                children.add(child)
            }
        }
        if (children.isNotEmpty()) {
            val isHorizontallyAligned = isHorizontallyAligned(children)
            // A horizontal group becomes one row with one column per item, otherwise one column
            // with one row per item; three chips in a row give 1 x 3. The collection is not
            // hierarchical and uses selection mode 0.
            info.setCollectionInfo(
                AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
                    if (isHorizontallyAligned) 1 else children.size,
                    if (isHorizontallyAligned) children.size else 1,
                    false,
                    0
                )
            )
        }
    }
}

fun setCollectionItemInfo(node: SemanticsNode, info: AccessibilityNodeInfoCompat) {
    // There is no return after this, so for a selectable child of a SelectableGroup the info built
    // below is set afterwards.
    node.config.getOrNull(SemanticsProperties.CollectionItemInfo)
        ?.let {
            info.setCollectionItemInfo(it.toCollectionItemInfo(node))
        }
    val parent = node.parent
    if (parent != null && parent.config.getOrNull(SemanticsProperties.SelectableGroup) != null) {
        val collectionInfo = parent.config.getOrNull(SemanticsProperties.CollectionInfo)

        // We don't add CollectionItemInfo to the items in case of unknown rowCount/columnCount
        if (collectionInfo?.isLazyCollection() == true) return

        // index counts the selectable siblings whose y0() is smaller than this node's. With
        // sibling values 0 and 0 and this node at 40, the index is 2.
        if (node.config.contains(SemanticsProperties.Selected)) {
            var index = 0
            val list = ArrayList<SemanticsNode>()
            val children = parent.replacedChildren
            for (i in 0 until children.size) {
                val child = children[i]
                if (child.config.contains(SemanticsProperties.Selected)) {
                    list.add(child)
                    if (child.`getLayoutNode$ui`().y0() < node.`getLayoutNode$ui`().y0()) {
                        index++
                    }
                }
            }
            if (list.isNotEmpty()) {
                val isHorizontallyAligned = isHorizontallyAligned(list)
                // The index goes in the column slot for a row and in the row slot for a column,
                // with spans of 1. Selection is read from the node and defaults to false.
                AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                    if (isHorizontallyAligned) 0 else index,
                    1,
                    if (isHorizontallyAligned) index else 0,
                    1,
                    false,
                    node.config.getOrElse(SemanticsProperties.Selected) { false }
                )?.let {
                    info.setCollectionItemInfo(it)
                }
            }
        }
    }
}

/**
 * Row and column counts pass through unchanged, including negative ones.
 */
fun CollectionInfo.toCollectionInfo(): AccessibilityNodeInfoCompat.CollectionInfoCompat =
    AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
        rowCount,
        columnCount,
        false,
        0
    )

/**
 * Copies the indices and spans; the selected flag comes from the item node and is false when
 * absent.
 */
fun CollectionItemInfo.toCollectionItemInfo(itemNode: SemanticsNode): AccessibilityNodeInfoCompat.CollectionItemInfoCompat =
    AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
        rowIndex,
        rowSpan,
        columnIndex,
        columnSpan,
        false,
        itemNode.config.getOrElse(SemanticsProperties.Selected) { false },
    )
