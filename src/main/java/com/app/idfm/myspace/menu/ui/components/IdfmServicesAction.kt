/*
 * Click handler that asks resolveTarget to navigate by fragment to the services screen, under the
 * linked-services identifier and with an analytics tag.
 */
package com.app.idfm.myspace.menu.ui.components

import com.app.idfm.maas.ui.services.IdfmServicesFragment
import com.app.idfm.myspace.menu.domain.model.TargetAction
import com.calberio.model.menu.MenuIdentifier
import com.calberio.model.menu.MenuTarget
import com.calberio.sdktagmanager.events.BatchEvents

private class IdfmServicesAction(
    private val resolveTarget: (TargetAction) -> Unit
) : () -> Unit {
    override fun invoke() {
        // No activity redirector is set here, so the move relies on fragmentNavigation alone, and
        // every TargetAction parameter not passed keeps its default.
        resolveTarget.invoke(
            TargetAction(
                identifier = MenuIdentifier.LINKED_SERVICES_18,
                action = MenuTarget.Action.NAVIGATE,
                fragmentNavigation = MenuTarget.FragmentNavigation(
                    IdfmServicesFragment::class
                ),
                analyticsTag = BatchEvents.MYSPACE_BURGER_SERVICES.value,
            )
        )
    }
}
