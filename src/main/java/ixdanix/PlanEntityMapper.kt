/*
 * Converts between stored plan rows and domain maps: each plan becomes one row carrying its map's
 * source, name and code, and rows are turned back into a map whose source, name and code the
 * caller supplies.
 */
package ixdanix

import com.calberio.repository.core.data.transport.ixdanix.PlanEntity
import networkmap.NetworkMap

/**
 * localFilename is set only when lastSavedTimestamp is present. A hash of zero passes null instead of 0.
 */
internal fun PlanEntity.toDomainPlan(): NetworkMap.Plan {
    return NetworkMap.Plan(
        link = link,
        label = label,
        timestamp = lastModifiedAt,
        sizeInMb = sizeInMb,
        localFilename = lastSavedTimestamp?.let { hash ->
            LocalNetworkPlanDataSource.hashedFileName(link, hash.toLong().takeIf { it != 0L })
        }
    )
}

internal fun NetworkMap.toPlanEntities(): List<PlanEntity> {
    return plans.map { plan ->
        PlanEntity(
            id = 0,
            label = plan.label,
            link = plan.link,
            lastModifiedAt = plan.timestamp,
            sizeInMb = plan.sizeInMb,
            source = source.toString(),
            categoryLabel = name,
            categoryCode = code
        )
    }
}

/**
 * Name and code are repeated on every row but are passed in here rather than read from the rows.
 */
internal fun List<PlanEntity>.toDomainMap(source: NetworkMap.Source, name: String?, code: Int?): NetworkMap {
    return NetworkMap(
        source = source,
        name = name,
        code = code,
        plans = map { it.toDomainPlan() }
    )
}
