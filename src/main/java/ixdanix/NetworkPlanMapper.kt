/*
 * Converts server plan responses into domain maps, keeping each plan that converts and logging and
 * skipping each one that throws.
 */
package ixdanix

import logging.Logger2 as Logger
import networkmap.NetworkMap

internal fun SinglePlanResponse.toDomainPlan(): NetworkMap.Plan {
    return NetworkMap.Plan(
        link = link!!,
        label = label!!,
        timestamp = timestamp,
        sizeInMb = sizeInMb,
    )
}

internal fun NetworkPlanResponse.toDomainMap(source: NetworkMap.Source): NetworkMap {
    return NetworkMap(
        source = source,
        name = name,
        code = code,
        plans = maps.mapNotNull { plan ->
            try {
                // A null link or label throws at the non-null assertions, so only that plan is
                // dropped.
                plan.toDomainPlan()
            } catch (e: Exception) {
                Logger.logMappingError(SinglePlanResponse::class.simpleName ?: "Unknown", plan, Exception(e))
                null
            }
        }
    )
}
