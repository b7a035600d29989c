/*
 * Converts a point-of-interest response into a fountain map item. Its category, subcategory and
 * tagging mode are all derived from the subcategory's ids through FountainKind.fromId. Missing id,
 * coordinates, subcategory, category or category id throws rather than producing a partial item.
 */
package app.transit4

import app.action.createActions
import app.action.model.Availability
import maps.LatLng2
import transit.schedule.DepartureResponse
import transit.schedule.FountainKind
import transit.schedule.Place

/**
 * The name falls back to the category label, then to an empty string. For example, a null name
 * with label "Toilets" yields "Toilets". City and address default to empty strings, and
 * drinkableDetail is fixed to false. A map file is optional, but when present its url and name
 * must be set.
 */
fun PointOfInterestResponse.toMapPointOfInterest() = DepartureResponse.FountainItem(
    id = id!!,
    gisId = gisTypeId,// TODO: why nullable?
    latLng = LatLng2(
        coordinates!!.lat!!,
        coordinates.lon!!
    ),
    distance = distance,
    name = name ?: subCategory?.category?.label ?: "",
    categoryDetail = DepartureResponse.FountainItem.CategoryDetail(
        kind = FountainKind.fromId(
            subCategory!!.category!!.id!!
        ),
        label = subCategory.category!!.label
    ),
    subCategoryDetail = DepartureResponse.FountainItem.SubcategoryDetail(
        kind = FountainKind.fromId(
            subCategory.id
        ),
        label = subCategory.label
    ),
    description = description,
    operatorId = operatorId,
    city = city ?: "",
    address = address ?: "",
    actions = actions.createActions(
        parentId = id,
        id = null,
        poi = Place(
            name = name ?: subCategory!!.category!!.label ?: "",
            city = city,
            latLng = LatLng2(
                coordinates.lat,
                coordinates.lon
            ),
            id = gisTypeId ?: id
        ),
        taggingInfo = Availability(
            mode = when (FountainKind.fromId(subCategory!!.id)) {
                // Only these three kinds tag actions as "water"; any other subcategory kind is
                // tagged "place".
                FountainKind.STILL_WATER,
                FountainKind.SPARKLING_WATER,
                FountainKind.WATER_SHOP,
                    -> "water"

                else -> "place"
            },
            false
        )
    ),
    drinkableDetail = false,
    map = mapFile?.let { map ->
        DepartureResponse.FountainItem.MapDetail(
            url = map.url!!,
            sizeInKb = map.sizeInKo,
            name = map.name!!
        )
    },
    lines = lines,
    stations = station
)
