package app.places.lines

import app.line3.Line
import app.line3.TransportMode
import app.logging.Logger
import app.place.Place
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.repository.searchplace.data.model.LineEntity
import com.calberio.repository.searchplace.data.model.PlaceEntity

internal fun Place.toPlaceWithLines(): PlaceWithLines {
    val placeEntity = PlaceEntity(
        id,
        gisTypeId,
        name,
        city,
        postalCode,
        latLng,
        type,
        placeType.toString(),
        brand?.id,
        System.currentTimeMillis(),
        modes.joinToString(separator = ",") { mode -> mode.value.toString() },
        subCategoryId,
        label,
        externalCode,
        description
    )
    // A line that fails to convert is logged and dropped, so the place is still kept with its
    // other lines.
    val lineEntities = lines.mapNotNull {
        try {
            it.toLineEntity()
        } catch (e: Exception) {
            Logger.error(Line::class.simpleName ?: "Unknown", it, Exception(e))
            null
        }
    }
    return PlaceWithLines(placeEntity, lineEntities)
}

internal fun PlaceWithLines.toDomainPlace(brands: Map<String, AppNetwork.Operator>): Place {
    val place = place
    return Place(
        id = place.id,
        gisTypeId = place.gisTypeId,
        description = place.description,
        latLng = place.latLng,
        city = place.city,
        postalCode = place.postalCode,
        type = place.type,
        brand = brands[place.brandId],
        placeType = Place.PlaceType.valueOf(place.placeType),
        name = place.name,
        modes = place.modes.trim().splitToSequence(",").toList().mapNotNull {
            // Each mode value that fails to parse is logged and skipped rather than failing the
            // place.
            try {
                TransportMode.fromValue(it)
            } catch (e: Exception) {
                Logger.error(String::class.simpleName ?: "Unknown", it, Exception(e))
                null
            }
        },
        subCategoryId = place.subCategoryId,
        lines = lines.mapNotNull {
            // Lines that fail to map are logged and dropped.
            try {
                it.toDomainLine()
            } catch (e: Exception) {
                Logger.error(LineEntity::class.simpleName ?: "Unknown", it, Exception(e))
                null
            }
        },
        externalCode = place.linkedPoiId
    )
}
