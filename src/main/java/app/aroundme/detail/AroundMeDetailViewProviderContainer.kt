package app.aroundme.detail

import app.feed.items.BikeHouse
import app.feed.items.BikePark
import app.feed.items.BikeSharingStation
import app.feed.items.Entrance
import app.feed.items.GroupedPoint
import app.feed.items.ParkAndRideItem
import app.feed.items.PointOfInterestItem
import app.feed.items.PointOfSale
import app.feed.items.RideSharingAd
import app.feed.items.RideSharingStation
import app.feed.items.SecureBikePark
import app.feed.items.StopArea
import app.feed.items.StopPoint

/**
 * This class is a container for all binder that can be provided on Around me
 */
internal data class AroundMeDetailViewProviderContainer(
    val stopArea: ItemBinder<StopArea>,
    val stopPoint: ItemBinder<StopPoint>,
    val rideSharingStation: ItemBinder<RideSharingStation>,
    val rideSharingAd: ItemBinder<RideSharingAd>,
    val pointOfInterest: ItemBinder<PointOfInterestItem>,
    val pointOfSale: ItemBinder<PointOfSale>,
    val groupedPoint: ItemBinder<GroupedPoint>,
    val entrance: ItemBinder<Entrance>,
    val bikeSharingStation: ItemBinder<BikeSharingStation>,
    val parkAndRide: ItemBinder<ParkAndRideItem>,
    val secureBikePark: ItemBinder<SecureBikePark>,
    val bikePark: ItemBinder<BikePark>,
    val bikeHouse: ItemBinder<BikeHouse>,
)
