/*
 * Converts a NetworkMap into a list group: each plan becomes a PlanItem tagged with the map's
 * source, with the map's code as parentCode and downloading left false.
 */
package app.ixdanix

import networkmap.NetworkMap

fun NetworkMap.toGroupItem() = PlanListItem.GroupItem(
    name,
    code,
    plans.map {
        toNetworkPlan(it, source)
    },
    source
)

private fun NetworkMap.toNetworkPlan(plan: NetworkMap.Plan, source: NetworkMap.Source) =
    PlanListItem.PlanItem(
        source = source,
        plan = Plan(
            url = plan.link,
            label = plan.label,
            lastModifiedAt = plan.timestamp,
            sizeInMb = plan.sizeInMb,
            savedFileName = plan.localFilename,
            parentCode = code
        )
    )
