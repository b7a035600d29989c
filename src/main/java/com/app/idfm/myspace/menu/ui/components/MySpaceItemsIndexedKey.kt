/*
 * Adapts an (index, item) key function into an index-only one by looking up items[index].
 */
package com.app.idfm.myspace.menu.ui.components

import com.app.idfm.myspace.menu.domain.model.MySpaceTarget

private class MySpaceItemsIndexedKey(
    private val key: (Int, MySpaceTarget) -> Any,
    private val items: List<MySpaceTarget>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(index, items[index])
}
