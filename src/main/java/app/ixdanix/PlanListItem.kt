/*
 * Rows of the plan list: a GroupItem holds one map's plans, and a PlanItem holds a single plan and
 * its downloading flag; both carry a source.
 */
package app.ixdanix

import networkmap.NetworkMap

sealed class PlanListItem {

    data class GroupItem(
        val name: String?,
        val code: Int?,
        val maps: List<PlanItem>,
        val source: NetworkMap.Source
    ) : PlanListItem()

    data class PlanItem(
        val plan: Plan,
        val downloading: Boolean = false,
        val source: NetworkMap.Source
    ) : PlanListItem()
}
