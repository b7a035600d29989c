package app.transit4

import app.action.createActions
import app.line3.TransportMode
import maps.LatLng2
import transit.schedule.DepartureResponse.BikeParkDomain
import transit.schedule.Place

/** Maps [BikeHouseResponse] to domain [BikeParkDomain]. */
fun BikeHouseResponse.toBikeParkDomain(): BikeParkDomain = BikeParkDomain(
    id = this.id!!,
    gisTypeId = this.gisTypeId,
    latLng = LatLng2(this.lat!!, this.lon!!),
    distance = this.distance,
    name = this.name!!,
    operatorId = this.operatorId,
    actions = this.actions.createActions(
        parentId = this.id,
        brandId = this.operatorId,
        poi = Place(
            this.name, null, null, null, null, null,
            LatLng2(this.lat!!, this.lon!!), this.gisTypeId ?: this.id, null, null, null, null, null,
        ),
        taggingInfo = app.action.model.Availability(TransportMode.SECUREBIKEPARK.value, false),
    ),
    description = this.description,
    city = this.city,
    address = this.address,
    status = this.status,
    openingHours = this.openingHours,
    type = this.type,
    partnerId = this.partnerId,
    contact = this.contact,
    additionalInfo = this.additionalInfo,
    services = this.services,
)
