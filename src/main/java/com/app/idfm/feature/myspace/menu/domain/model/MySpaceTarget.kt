/*
 * Pairs a menu group identifier with an optional immutable list of default menu items and an
 * optional header title id.
 */
package com.app.idfm.feature.myspace.menu.domain.model

import com.calberio.model.menu.MenuItem
import kotlinx.collections.immutable.ImmutableList

data class MySpaceTarget(
    val groupId: MySpaceIdentifier,
    val items: ImmutableList<MenuItem.Default>? = null,
    val headerTitle: Int? = null
)
