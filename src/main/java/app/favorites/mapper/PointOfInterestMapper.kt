package app.favorites.mapper

import com.`is`.android.favorites.repository.local.db.entity.PointOfInterestEntity
import transit.schedule.FountainKind
import transit.schedule.DepartureResponse.FountainItem

/**
 * Throws if either kind is null or is not exactly the name of a FountainKind constant. Distance,
 * lines and stations are not stored, so they come back null.
 */
fun PointOfInterestEntity.toDomain(): FountainItem {
    return FountainItem(
        id = id,
        distance = null,
        latLng = latLng,
        name = name,
        description = description,
        address = address.orEmpty(),
        categoryDetail = FountainItem.CategoryDetail(FountainKind.valueOf(categoryId!!), categoryName),
        subCategoryDetail = FountainItem.SubcategoryDetail(FountainKind.valueOf(subCategoryId!!), subCategoryName),
    )
}
