/*
 * Gson model of one place. It has shared identifying fields plus one nullable field for each kind
 * of place, such as address, stop area, park or bike-sharing station. Each of these is left null
 * when its key is absent.
 */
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
import com.google.gson.annotations.SerializedName

/**
 * idfmService is mapped to isIdfmService and defaults to false, and lines defaults to an empty
 * list. When built in Kotlin without arguments these two are therefore non-null, while every other
 * field defaults to null.
 */
data class PlaceResponse (

	@SerializedName("id") val id : String? = null,
	@SerializedName("gisTypeId") val gisTypeId : String? = null,
	@SerializedName("label") val label : String? = null,
	@SerializedName("idfmService") val isIdfmService : Boolean = false,
	@SerializedName("type") val type : String? = null,
	@SerializedName("address") val address : AddressResponse? = null,
	@SerializedName("stopArea") val stopArea : StopAreaResponse? = null,
	@SerializedName("park") val park : ParkResponse? = null,
	@SerializedName("pointOfSale") val pointOfSale : PointOfSaleResponse? = null,
	@SerializedName("parkAndRide") val parkAndRide : ParkAndRideResponse? = null,
	@SerializedName("rideSharingStation") val rideSharingStation : RideSharingStationResponse? = null,
	@SerializedName("pointOfInterest") val pointOfInterest : PointOfInterestResponse? = null,
	@SerializedName("bikeSharingStation") val bikeSharingStation : BikeSharingStationResponse? = null,
	@SerializedName("rideSharingPark") val rideSharingPark : RideSharingParkResponse? = null,
	@SerializedName("lines") val lines : List<LineResponse2> = listOf()
)
