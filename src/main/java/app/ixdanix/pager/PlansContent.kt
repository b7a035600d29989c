/*
 * Represents plans pager content as loaded plans per schedule tab with an optional open group
 * item, a loading state, or an error state.
 */
package app.ixdanix.pager

import app.ixdanix.PlanListItem
import app.actions.ActionsList
import com.calberio.feature.transport.ixdanix.ui.tabs.ScheduleTab

sealed interface PlansContent {

    data class PlansData(
        val plans: Map<ScheduleTab, ActionsList<PlanListItem>>,
        val openGroupItem: PlanListItem.GroupItem? = null
    ) : PlansContent

    object PlansLoading : PlansContent

    object PlansError : PlansContent

}
