package com.app.idfm.myspace.menu.ui.components

import com.app.idfm.myspace.menu.domain.model.TargetAction
import com.calberio.model.menu.MenuTarget
import com.calberio.sdktagmanager.events.BatchEvents
import com.`is`.android.billetique.nfc.ticketing.home.StifNorreTroFragment

private class TicketsOnMobileAction(
    private val resolveTarget: (TargetAction) -> Unit
) : () -> Unit {
    /**
     * Opens StifNorreTroFragment through fragment navigation. No identifier or activity
     * redirector is passed, so those keep TargetAction's defaults.
     */
    override fun invoke() {
        resolveTarget(
            TargetAction(
                action = MenuTarget.Action.NAVIGATE,
                fragmentNavigation = MenuTarget.FragmentNavigation(
                    StifNorreTroFragment::class
                ),
                analyticsTag = BatchEvents.MYSPACE_TICKETS_ON_MOBILE.value
            )
        )
    }
}
