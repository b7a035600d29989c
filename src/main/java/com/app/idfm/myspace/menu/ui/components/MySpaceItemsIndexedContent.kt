package com.app.idfm.myspace.menu.ui.components

import com.app.idfm.myspace.menu.domain.model.MySpaceTarget

// Content type of each item: always the default (null) type.
private class MySpaceItemsIndexedContent(
    private val items: List<MySpaceTarget>,
) : (Int) -> Any? {
    /**
     * A null type for every index puts all rows in one content type, so any row's composition may
     * be reused for any other.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
