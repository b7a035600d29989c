/*
 * Holds the Gson model for one proximity entry: a distance plus one optional field for each kind
 * of place or zone. Every parameter has a default, so Kotlin generates a no-argument constructor,
 * and keys missing from the JSON keep these defaults. The mappers expect at most one object field
 * per entry to matter. When several are set, a fixed priority decides which one is used.
 */
package app.sdk.clustering

import app.tod.TodZoneResponse
import app.transit.StopAreaResponse
import app.transit.StopPointResponse
import app.transit4.BikeParkResponse
import app.transit4.BikeRentalAgencyResponse
import app.transit4.BikeSharingStationResponse
import app.transit4.CarSharingStationResponse
import app.transit4.ChargingStationResponse
import transit.DisruptionPlaceResponse
import app.transit4.FreeFloatingVehicleResponse
import app.transit4.TalnoTorStationResponse
import app.transit4.ParkAndRideResponse
import app.transit4.ParkResponse
import app.transit4.PointOfInterestResponse
import app.transit4.PointOfSaleResponse
import app.transit4.RideSharingAdResponse
import app.transit4.RideSharingParkResponse
import app.transit4.RideSharingStationResponse
import app.transit4.SecureBikeParkResponse
import com.google.gson.annotations.SerializedName

/**
 * todZone and disruptionPlace lead to zones, and the remaining object fields lead to places,
 * checked in the order of the mapper's when. The order in which the properties are declared here
 * plays no part in that choice. distance defaults to 0 when the key is absent.
 */
data class ProximityResponse(
    @SerializedName("distance")
    val distance: Int = 0,
    @SerializedName("bikePark")
    val bikePark: BikeParkResponse? = null,
    @SerializedName("bikeRentalAgency")
    val bikeRentalAgency: BikeRentalAgencyResponse? = null,
    @SerializedName("bikeSharingStation")
    val bikeSharingStation: BikeSharingStationResponse? = null,
    @SerializedName("talnoTorStation")
    val talnoTorStation: TalnoTorStationResponse? = null,
    @SerializedName("carSharingStation")
    val carSharingStation: CarSharingStationResponse? = null,
    @SerializedName("park")
    val park: ParkResponse? = null,
    @SerializedName("parkAndRide")
    val parkAndRide: ParkAndRideResponse? = null,
    @SerializedName("stopArea")
    val stopArea: StopAreaResponse? = null,
    @SerializedName("stopPoint")
    val stopPoint: StopPointResponse? = null,
    @SerializedName("pointOfSale")
    val pointOfSale: PointOfSaleResponse? = null,
    @SerializedName("secureBikePark")
    val secureBikePark: SecureBikeParkResponse? = null,
    @SerializedName("freeFloatingVehicle")
    val freeFloatingVehicle: FreeFloatingVehicleResponse? = null,
    @SerializedName("rideSharingStation")
    val rideSharingStation: RideSharingStationResponse? = null,
    @SerializedName("rideSharingPark")
    val rideSharingPark: RideSharingParkResponse? = null,
    @SerializedName("rideSharingAd")
    val rideSharingAd: RideSharingAdResponse? = null,
    @SerializedName("chargingStation")
    val chargingStation: ChargingStationResponse? = null,
    @SerializedName("todZone")
    val todZone: TodZoneResponse? = null,
    @SerializedName("disruptionPlace")
    val disruptionPlace: DisruptionPlaceResponse? = null,
    @SerializedName("pointOfInterest")
    val pointOfInterest: PointOfInterestResponse? = null,
)
