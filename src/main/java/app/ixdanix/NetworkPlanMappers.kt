package app.ixdanix

import plans.PlanGroup

fun PlanGroup.toGroupItem() = PlanListItem.GroupItem(
    name,
    code,
    files.map {
        // Each plan gets the group's source.
        toNetworkPlan(it, source)
    },
    source
)

/**
 * parentCode takes the group's code, linking each plan back to its group.
 */
private fun PlanGroup.toNetworkPlan(plan: PlanGroup.PlanFile, source: PlanGroup.Source) =
    PlanListItem.PlanItem(
        source = source,
        plan = Plan(
            url = plan.url,
            label = plan.label,
            lastModifiedAt = plan.lastModifiedAt,
            sizeInMb = plan.sizeInMb,
            savedFileName = plan.savedFileName,
            parentCode = code
        )
    )
