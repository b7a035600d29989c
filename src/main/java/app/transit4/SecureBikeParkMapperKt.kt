package app.transit4

import app.action.createActions
import app.line3.TransportMode
import maps.LatLng2
import transit.schedule.DepartureResponse.SecureBikeParkDomain
import transit.schedule.Place

/** Maps [SecureBikeParkResponse] to domain [SecureBikeParkDomain]. */
fun SecureBikeParkResponse.toSecureBikeParkDomain(): SecureBikeParkDomain = SecureBikeParkDomain(
    id = this.id!!,
    gisTypeId = this.gisTypeId,
    latLng = LatLng2(this.lat!!, this.lon!!),
    distance = this.distance,
    name = this.name!!,
    operatorId = this.operatorId,
    partnerId = this.partnerId,
    secureBikeStands = this.secureBikeStands ?: -1,
    coveredBikeStands = this.coveredBikeStands ?: -1,
    availableStands = this.availableStands ?: -1,
    description = this.description,
    city = this.city,
    address = this.address,
    secureCargoBikeStands = this.secureCargoBikeStands ?: -1,
    information = this.information,
    services = this.services,
    actions = this.actions.createActions(
        parentId = this.id,
        brandId = this.operatorId,
        poi = Place(
            this.name, null, null, null, null, null,
            LatLng2(this.lat!!, this.lon!!), this.gisTypeId ?: this.id, null, null, null, null, null,
        ),
        taggingInfo = app.action.model.Availability(TransportMode.SECUREBIKEPARK.value, false),
    ),
)
