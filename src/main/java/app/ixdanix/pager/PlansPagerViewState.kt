/*
 * Holds the pager's optional list of schedule tabs, null by default.
 */
package app.ixdanix.pager

import app.actions.ActionsList
import com.calberio.feature.transport.ixdanix.ui.tabs.ScheduleTab

data class PlansPagerViewState(
    val tabs: ActionsList<ScheduleTab>? = null
)
