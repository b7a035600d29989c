/*
 * Sealed result of a network plan lookup: no result, a named group of plan items, or a single plan
 * with a download flag, each tagged with its source.
 */
package com.calberio.feature.transport.ixdanix.domain

import com.calberio.model.core.data.plans.PlanInfo

sealed class NetworkPlan {

    abstract val source: PlanInfo.Source

    data class NoResult(override val source: PlanInfo.Source) : NetworkPlan()

    data class GroupItem(
        val name: String?,
        val code: Int?,
        val maps: List<NetworkPlan.PlanItem>,
        override val source: PlanInfo.Source
    ) : NetworkPlan()

    data class PlanItem(val plan: Plan, val downloading: Boolean = false, override val source: PlanInfo.Source) : NetworkPlan()
}
