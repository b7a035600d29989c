/*
 * Builds a key string from the index and header title; for example, index 2 with title "Trips"
 * gives "group_2 Trips".
 */
package com.app.idfm.myspace.menu.ui.components

import com.app.idfm.myspace.menu.domain.model.MySpaceTarget

private object MySpaceMenuGroupTitle : (Int, MySpaceTarget) -> String {
    override fun invoke(index: Int, item: MySpaceTarget) = "group_$index ${item.headerTitle}"
}
