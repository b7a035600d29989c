/*
 * Converts place data between three shapes: network responses become domain Place objects, Place
 * objects become PlaceWithLines storage entities, and those entities become Place again. toPlace
 * picks one branch by testing the nested sub-objects of a PlaceResponse in a fixed order, and the
 * first non-null one supplies the name, coordinates, distance and operator. Operator networks are
 * looked up by id in a brands map passed in by the caller, on both the response path and the
 * stored path. A mode or line that fails to convert is logged and dropped on its own, while a
 * missing required field throws and stops the whole conversion.
 */
package app.places.lines

import app.line3.Line
import app.line3.TransportMode
import places.Place
import places.Place.PlaceType
import app.transit.LineResponse2
import app.transit.toLine
import app.transit4.AddressResponse
import app.transit4.PointOfInterestResponse
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.repository.searchplace.data.model.LineEntity
import com.calberio.repository.searchplace.data.model.PlaceEntity
import java.util.Locale
import logging.Logger2
import logging.Logger2 as Logger
import maps.LatLng2

/**
 * Lowercases with Locale.ROOT so the match does not depend on the device locale; for example
 * "StopArea" and "stop_area" both give STOPAREA, while a null or unrecognised type falls back to
 * ADDRESS.
 */
fun addressToPlaceType(address: AddressResponse): PlaceType {
    val data = address
    return when (data.type?.lowercase(Locale.ROOT)) {
        "address" -> PlaceType.ADDRESS
        "poi" -> PlaceType.SITE
        "site" -> PlaceType.SITE
        "tourism" -> PlaceType.SITE
        "stoparea", "stop_area" -> PlaceType.STOPAREA
        "stopplace" -> PlaceType.STOPPLACE
        "administrative_region" -> PlaceType.CITY
        "municipality" -> PlaceType.CITY
        "city" -> PlaceType.CITY
        else -> PlaceType.ADDRESS
    }
}

/**
 * Ignores the receiver and matches the enum constant name exactly and case-sensitively, so a
 * lowercase or unknown name throws IllegalArgumentException, which toPlace does not catch.
 */
fun PointOfInterestResponse.parsePlaceType(type: String): PlaceType {
    return PlaceType.valueOf(type)
}

/**
 * A null receiver throws NullPointerException, and a response with none of the nine sub-objects
 * set throws a plain Exception. The order of the when sets precedence: a response carrying both a
 * stopArea and an address is mapped only as a stop area. Each branch requires id, name and
 * coordinates through !!, so a missing one throws instead of producing a partial Place.
 */
fun PlaceResponse?.toPlace(brands: Map<String, AppNetwork.Operator>): Place {
    val data = this ?: throw NullPointerException("Place could not be converted because it is null")

    val stopArea = data.stopArea
    val address = data.address
    val park = data.park
    val pointOfSale = data.pointOfSale
    val parkAndRide = data.parkAndRide
    val rideSharingStation = data.rideSharingStation
    val pointOfInterest = data.pointOfInterest
    val bikeSharingStation = data.bikeSharingStation
    val rideSharingPark = data.rideSharingPark

    // Outside the address branch, type goes through PlaceType.valueOf(data.type!!), which rejects
    // strings that are not constant names, while placeType is fixed per branch, so the two fields
    // can hold different values.
    return when {
        stopArea != null -> {
            Place(
                id = data.id!!,
                gisTypeId = data.gisTypeId,
                network = brands.get(stopArea.operatorId),
                type = PlaceType.valueOf(data.type!!).name,
                name = stopArea.name!!,
                address = stopArea.city,
                locality = stopArea.postalCode,
                coord = LatLng2(stopArea.lat!!, stopArea.lon!!),
                placeType = PlaceType.STOPAREA,
                modes = stopArea.modes.mapNotNull { rl ->
                    try {
                        // Each mode string is parsed separately; if one of three strings makes
                        // fromString throw, it is logged and the Place keeps the other two modes.
                        TransportMode.fromString(rl)
                    } catch (e: Exception) {
                        Logger2.error(String::class.simpleName ?: "Unknown", rl, Exception(e))
                        null
                    }
                },
                lines = data.lines.mapNotNull { responseLine ->
                    try {
                        // A response line that fails to convert is logged together with the raw
                        // response and left out, so one bad line does not fail the whole place.
                        responseLine.toLine()
                    } catch (e: Exception) {
                        Logger2.error(LineResponse2::class.simpleName ?: "Unknown", responseLine, Exception(e))
                        null
                    }
                },
                isIdfmService = data.isIdfmService,
                distance = stopArea.distance,
            )
        }

        // The type and placeType here come from addressToPlaceType rather than data.type, so
        // data.type may be null in this branch, and network is left null. poi is filled from
        // address.address only when the type classifies as SITE, for example "tourism"; a plain
        // address gets null.
        address != null -> {
            Place(
                id = data.id!!,
                gisTypeId = data.gisTypeId,
                network = null,
                type = addressToPlaceType(address).name,
                name = address.name!!,
                address = address.city,
                locality = address.postCode,
                coord = LatLng2(address.lat!!, address.lon!!),
                placeType = addressToPlaceType(address),
                modes = address.modes.mapNotNull {
                    try {
                        TransportMode.fromString(it)
                    } catch (e: Exception) {
                        Logger2.error(String::class.simpleName ?: "Unknown", it, Exception(e))
                        null
                    }
                },
                lines = data.lines.mapNotNull { responseLine ->
                    try {
                        responseLine.toLine()
                    } catch (e: Exception) {
                        Logger2.error(LineResponse2::class.simpleName ?: "Unknown", responseLine, Exception(e))
                        null
                    }
                },
                insee = address.inseeCode,
                poi = if (addressToPlaceType(address) == PlaceType.SITE) address.address else null,
                isIdfmService = data.isIdfmService,
                distance = address.distance,
            )
        }

        // The park, park-and-ride and ride-sharing park branches have the same shape: no modes, no
        // locality, and the city used as the address.
        park != null -> {
            Place(
                id = data.id!!,
                gisTypeId = data.gisTypeId,
                network = brands.get(park.operatorId),
                type = PlaceType.valueOf(data.type!!).name,
                name = park.name!!,
                address = park.city,
                coord = LatLng2(park.lat!!, park.lon!!),
                placeType = PlaceType.PARK,
                modes = emptyList(),
                lines = data.lines.mapNotNull { responseLine ->
                    try {
                        responseLine.toLine()
                    } catch (e: Exception) {
                        Logger2.error(LineResponse2::class.simpleName ?: "Unknown", responseLine, Exception(e))
                        null
                    }
                },
                isIdfmService = data.isIdfmService,
                distance = park.distance,
            )
        }

        parkAndRide != null -> {
            Place(
                id = data.id!!,
                gisTypeId = data.gisTypeId,
                network = brands.get(parkAndRide.operatorId),
                type = PlaceType.valueOf(data.type!!).name,
                name = parkAndRide.name!!,
                address = parkAndRide.city,
                coord = LatLng2(parkAndRide.lat!!, parkAndRide.lon!!),
                placeType = PlaceType.PARKANDRIDE,
                modes = emptyList(),
                lines = data.lines.mapNotNull { responseLine ->
                    try {
                        responseLine.toLine()
                    } catch (e: Exception) {
                        Logger2.error(LineResponse2::class.simpleName ?: "Unknown", responseLine, Exception(e))
                        null
                    }
                },
                isIdfmService = data.isIdfmService,
                distance = parkAndRide.distance,
            )
        }

        rideSharingPark != null -> {
            Place(
                id = data.id!!,
                gisTypeId = data.gisTypeId,
                network = brands.get(rideSharingPark.operatorId),
                type = PlaceType.valueOf(data.type!!).name,
                name = rideSharingPark.name!!,
                address = rideSharingPark.city,
                coord = LatLng2(rideSharingPark.lat!!, rideSharingPark.lon!!),
                placeType = PlaceType.RIDESHARINGPARK,
                modes = emptyList(),
                lines = data.lines.mapNotNull { responseLine ->
                    try {
                        responseLine.toLine()
                    } catch (e: Exception) {
                        Logger2.error(LineResponse2::class.simpleName ?: "Unknown", responseLine, Exception(e))
                        null
                    }
                },
                isIdfmService = data.isIdfmService,
                distance = rideSharingPark.distance,
            )
        }

        rideSharingStation != null -> {
            // The city comes from the nested address, which must be present, so a station without
            // one throws NullPointerException even when its name and coordinates exist. placeType
            // is set to RIDESHARINGPARK here, as in the ride-sharing park branch.
            val rideSharingStationAddress = rideSharingStation.address!!
            Place(
                id = data.id!!,
                gisTypeId = data.gisTypeId,
                network = brands.get(rideSharingStation.operatorId),
                type = PlaceType.valueOf(data.type!!).name,
                name = rideSharingStation.name!!,
                address = rideSharingStationAddress.city,
                coord = LatLng2(rideSharingStation.lat!!, rideSharingStation.lon!!),
                placeType = PlaceType.RIDESHARINGPARK,
                modes = emptyList(),
                lines = data.lines.mapNotNull { responseLine ->
                    try {
                        responseLine.toLine()
                    } catch (e: Exception) {
                        Logger2.error(LineResponse2::class.simpleName ?: "Unknown", responseLine, Exception(e))
                        null
                    }
                },
                isIdfmService = data.isIdfmService,
                distance = rideSharingStation.distance,
            )
        }

        // The point-of-sale and bike-sharing station branches set address to null and fill no
        // locality.
        pointOfSale != null -> {
            Place(
                id = data.id!!,
                gisTypeId = data.gisTypeId,
                network = brands.get(pointOfSale.operatorId),
                type = PlaceType.valueOf(data.type!!).name,
                name = pointOfSale.name!!,
                address = null,
                coord = LatLng2(pointOfSale.lat!!, pointOfSale.lon!!),
                placeType = PlaceType.POINTOFSALE,
                modes = emptyList(),
                lines = data.lines.mapNotNull { responseLine ->
                    try {
                        responseLine.toLine()
                    } catch (e: Exception) {
                        Logger2.error(LineResponse2::class.simpleName ?: "Unknown", responseLine, Exception(e))
                        null
                    }
                },
                isIdfmService = data.isIdfmService,
                distance = pointOfSale.distance,
            )
        }

        // Coordinates come from a nested coordinates object, and the safe calls followed by !!
        // still throw when it is absent. category requires both subCategory and its id, and
        // placeType needs data.type to be an exact PlaceType name.
        pointOfInterest != null -> {
            Place(
                id = data.id!!,
                gisTypeId = data.gisTypeId,
                network = brands.get(pointOfInterest.operatorId),
                type = PlaceType.valueOf(data.type!!).name,
                name = pointOfInterest.name!!,
                address = pointOfInterest.city,
                coord = LatLng2(pointOfInterest.coordinates?.lat!!, pointOfInterest.coordinates?.lon!!),
                category = pointOfInterest.subCategory!!.id!!,
                placeType = pointOfInterest.parsePlaceType(data.type!!),
                modes = emptyList(),
                lines = data.lines.mapNotNull { responseLine ->
                    try {
                        responseLine.toLine()
                    } catch (e: Exception) {
                        Logger2.error(LineResponse2::class.simpleName ?: "Unknown", responseLine, Exception(e))
                        null
                    }
                },
                isIdfmService = data.isIdfmService,
                distance = pointOfInterest.distance,
                poi = pointOfInterest.address,
                poiId = pointOfInterest.id,
                insee = pointOfInterest.inseeCode,
            )
        }

        // Checked last, so it is used only when every other sub-object is null.
        bikeSharingStation != null -> {
            Place(
                id = data.id!!,
                gisTypeId = data.gisTypeId,
                network = brands.get(bikeSharingStation.operatorId),
                type = PlaceType.valueOf(data.type!!).name,
                name = bikeSharingStation.name!!,
                address = null,
                coord = LatLng2(bikeSharingStation.lat!!, bikeSharingStation.lon!!),
                placeType = PlaceType.BIKESHARINGSTATION,
                modes = emptyList(),
                lines = data.lines.mapNotNull { responseLine ->
                    try {
                        responseLine.toLine()
                    } catch (e: Exception) {
                        Logger2.error(LineResponse2::class.simpleName ?: "Unknown", responseLine, Exception(e))
                        null
                    }
                },
                isIdfmService = data.isIdfmService,
                distance = bikeSharingStation.distance,
            )
        }

        else -> throw Exception("Could not get the place item")
    }
}

internal fun Place.toPlaceWithLines(): PlaceWithLines {
    val placeEntity = PlaceEntity(
        id,
        gisTypeId,
        name,
        address,
        locality,
        coord,
        type,
        placeType.toString(),
        network?.id,
        System.currentTimeMillis(),
        modes.joinToString(separator = ",") { mode -> mode.value.toString() },
        category,
        label,
        poiId,
        details
    )
    // A line that fails to convert is logged and dropped, so the stored result may hold fewer
    // lines than the Place.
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

/**
 * The network is resolved from brands by the stored brand id, and an id missing from the map gives
 * a null network. placeType must be an exact constant name or valueOf throws. label, poi, insee,
 * isIdfmService and distance are not passed, so the rebuilt Place uses the defaults of its
 * constructor.
 */
internal fun PlaceWithLines.toDomainPlace(brands: Map<String, AppNetwork.Operator>): Place {
    val place = place
    return Place(
        id = place.id,
        gisTypeId = place.gisTypeId,
        details = place.description,
        coord = place.latLng,
        address = place.city,
        locality = place.postalCode,
        type = place.type,
        network = brands[place.brandId],
        placeType = PlaceType.valueOf(place.placeType),
        name = place.name,
        modes = place.modes.trim().splitToSequence(",").toList().mapNotNull {
            // The stored string is trimmed and then split on commas, so "1,3" gives two candidates
            // and an empty string gives one empty element; any element that makes fromValue throw
            // is logged and skipped.
            try {
                TransportMode.fromValue(it)
            } catch (e: Exception) {
                Logger.error(String::class.simpleName ?: "Unknown", it, Exception(e))
                null
            }
        },
        category = place.subCategoryId,
        lines = lines.mapNotNull {
            try {
                // Each stored line is converted on its own; one that fails is logged with its
                // entity and skipped.
                it.toDomainLine()
            } catch (e: Exception) {
                Logger.error(LineEntity::class.simpleName ?: "Unknown", it, Exception(e))
                null
            }
        },
        poiId = place.linkedPoiId
    )
}
