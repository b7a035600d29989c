package com.app.idfm.myspace.menu.domain.model

import com.calberio.model.menu.MenuItem
import kotlinx.collections.immutable.ImmutableList

/**
 * @param groupId: group Id
 * @param items: list of menu items
 * @param headerTitle: header title res id
 */
data class MySpaceTarget(
    val groupId: MySpaceIdentifier,
    val items: ImmutableList<MenuItem.Default>? = null,
    val headerTitle: Int? = null
)
