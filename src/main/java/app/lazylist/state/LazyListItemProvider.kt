/*
 * Bundles the item container, measure scope and layout snapshot that a lazy list measures with.
 */
package app.lazylist.state

import collections.LazyItemsContainer
import lazylayout.LazyLayoutInfo
import lazylayout.LazyListItemsSnapshot

interface LazyListItemProvider : LazyLayoutInfo {

    val lazyItems: LazyItemsContainer

    val measureScope: LazyListMeasureScope

    val layoutState: LazyListItemsSnapshot
}
