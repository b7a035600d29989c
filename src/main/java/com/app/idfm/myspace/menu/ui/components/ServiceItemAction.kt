/*
 * Click handler for service items: each clicked item is converted to a target action and handed to
 * resolveTarget, which the caller supplies.
 */
package com.app.idfm.myspace.menu.ui.components

import com.app.idfm.myspace.elements.myservices.domain.model.MySpaceServiceItem
import com.app.idfm.myspace.elements.myservices.domain.model.toTargetAction
import com.app.idfm.myspace.menu.domain.model.TargetAction

private class ServiceItemAction(
    private val resolveTarget: (TargetAction) -> Unit
) : (MySpaceServiceItem) -> Unit {
    override fun invoke(item: MySpaceServiceItem) {
        resolveTarget(item.toTargetAction())
    }
}
