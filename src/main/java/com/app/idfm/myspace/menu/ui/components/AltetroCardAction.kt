package com.app.idfm.myspace.menu.ui.components

import com.app.idfm.myspace.menu.domain.model.TargetAction
import com.calberio.model.menu.MenuTarget
import com.calberio.sdktagmanager.events.BatchEvents

private class AltetroCardAction(
    private val resolveTarget: (TargetAction) -> Unit,
    private val myAltetroRedirect: String
) : () -> Unit {
    /**
     * Uses an activity redirector rather than fragment navigation. myAltetroRedirect is handed on
     * unchanged under INTENT_HTML.
     */
    override fun invoke() {
        resolveTarget(
            TargetAction(
                action = MenuTarget.Action.NAVIGATE,
                activityRedirector = AltetroCardRedirector(myAltetroRedirect),
                tagEvent = BatchEvents.MYSPACE_PLANS_ON_CARD.value
            )
        )
    }
}
