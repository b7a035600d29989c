package app.places.lines

import app.transit.LineResponse2
import app.transit.StopAreaResponse
import app.transit4.AddressResponse
import app.transit4.BikeSharingStationResponse
import app.transit4.ParkAndRideResponse
import app.transit4.ParkResponse
import app.transit4.PointOfInterestResponse
import app.transit4.PointOfSaleResponse
import app.transit4.RideSharingParkResponse
import app.transit4.RideSharingStationResponse
import n00.c_2

/**
 * Only the section matching the place kind is expected to be set, and the others stay null. The
 * JSON key idfmService maps to isIdfmService, which defaults to false. lines defaults to an empty
 * list.
 */
data class PlaceResponse (

	@c_2("id") val id : String? = null,
	@c_2("gisTypeId") val gisTypeId : String? = null,
	@c_2("label") val label : String? = null,
	@c_2("idfmService") val isIdfmService : Boolean = false,
	@c_2("type") val type : String? = null,
	@c_2("address") val address : AddressResponse? = null,
	@c_2("stopArea") val stopArea : StopAreaResponse? = null,
	@c_2("park") val park : ParkResponse? = null,
	@c_2("pointOfSale") val pointOfSale : PointOfSaleResponse? = null,
	@c_2("parkAndRide") val parkAndRide : ParkAndRideResponse? = null,
	@c_2("rideSharingStation") val rideSharingStation : RideSharingStationResponse? = null,
	@c_2("pointOfInterest") val pointOfInterest : PointOfInterestResponse? = null,
	@c_2("bikeSharingStation") val bikeSharingStation : BikeSharingStationResponse? = null,
	@c_2("rideSharingPark") val rideSharingPark : RideSharingParkResponse? = null,
	@c_2("lines") val lines : List<LineResponse2> = listOf()
)
