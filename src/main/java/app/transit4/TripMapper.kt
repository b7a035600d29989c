package app.transit4

import app.action.createActions
import app.util.nullIfBlank
import logging.Logger2
import maps.LatLng2
import app.action.model.Availability
import transit.schedule.DepartureResponse
import transit.schedule.Place

/**
 * Fonctions d'extensions permettant de mapper les objets retournées par l'API vers des objets utilisables par l'application
 */

/**
 * Convertit une station de trottinettes retournée par l'API en trip utilisable par l'application
 *
 * @return [DepartureResponse.Trip] : le trip correspondant à la station
 */
fun TalnoTorStationResponse.toTripModel(): DepartureResponse.Trip {
    // id, lat, lon and name are required or the whole trip fails. Missing vehicles, availableDocks
    // or capacity become -1, and the action price is always unavailable.
    return DepartureResponse.Trip(
        id = id!!,
        gisTypeId = gisTypeId,
        location = LatLng2(lat!!, lon!!),
        distance = distance,
        name = name!!,
        operatorId = operatorId,
        vehicles = vehicles ?: -1,
        availableDocks = availableDocks ?: -1,
        capacity = capacity ?: -1,
        description = description,
        actions = actions.createActions(
            parentId = id,
            brandId = operatorId,
            poi = Place(
                name = name,
                city = city,
                latLng = LatLng2(lat, lon),
                id = gisTypeId ?: id
            ),
            taggingInfo = Availability(available = false) // Pas de codeMode défini, TT pas disponible par défaut
        ),
        // Les emplacements en erreur sont journalisés puis ignorés
        docks = docks.mapNotNull {
            // A dock needs dockId, dockName, a non-blank vehicleId and a status naming a
            // Dock.Status constant. Otherwise !! or valueOf throws and only that dock is dropped.
            try {
                // Dock actions use vehicleId as entityId and the station's name, city and location
                // as place, with no gisTypeId.
                DepartureResponse.Trip.Dock(
                    id = it.dockId!!,
                    name = it.dockName!!,
                    actions = it.actions.createActions(
                        parentId = id,
                        brandId = operatorId,
                        id = it.vehicleId.nullIfBlank()!!,
                        poi = Place(
                            name = name,
                            city = city,
                            latLng = LatLng2(lat, lon)
                        )
                    ),
                    vehicleId = it.vehicleId.nullIfBlank()!!,
                    vehicleName = it.vehicleName.nullIfBlank(),
                    charging = it.charging,
                    batteryPercentage = it.battery?.percentage,
                    secured = it.secured,
                    status = DepartureResponse.Trip.Dock.Status.valueOf(it.status!!)
                )
            } catch (e: Exception) {
                // The failing dock's raw response is logged with the error before it is skipped.
                Logger2.logMappingError(
                    TalnoTorStationResponse.DockResponse::class.simpleName ?: "Unknown", it, Exception(e)
                )
                null
            }
        }
    )
}
