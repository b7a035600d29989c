/*
 * Turns a click on a default menu item into a target action by converting the item and passing the
 * result to resolveTarget.
 */
package com.app.idfm.myspace.menu.ui.components

import com.app.idfm.myspace.menu.domain.model.TargetAction
import com.app.idfm.myspace.menu.domain.model.toTargetAction
import com.calberio.model.menu.MenuItem

internal class CardItemsResolveAction(
    private val resolveTarget: (TargetAction) -> Unit,
    private val item: MenuItem.Default
) : () -> Unit {
    override fun invoke() = resolveTarget(item.toTargetAction())
}
