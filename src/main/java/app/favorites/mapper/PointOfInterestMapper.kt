package app.favorites.mapper

import com.`is`.android.favorites.repository.local.db.entity.PointOfInterestEntity
import transit.schedule.FountainKind
import transit.schedule.DepartureResponse.FountainItem
import transit.schedule.DepartureResponse.FountainItem.PoiCategory

/**
 * Throws if either kind is null or is not exactly the name of a FountainKind constant. Distance,
 * source, units and lines are not stored, so they come back null or empty.
 */
fun PointOfInterestEntity.toDomain(): FountainItem {
    return FountainItem(
        id = id,
        distance = null,
        position = position,
        source = null,
        name = name,
        lines = emptyList(),
        description = description,
        units = null,
        category = PoiCategory(FountainKind.valueOf(primaryKind!!), primaryCategoryName),
        subcategory = PoiCategory(FountainKind.valueOf(secondaryKind!!), secondaryCategoryName),
        source_id = null,
        code = code,
        enabled = true,
        order = order
    )
}
