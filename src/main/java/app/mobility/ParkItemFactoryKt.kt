package app.mobility

import android.content.res.Resources
import app.action.Action
import app.feed.items.NearbyItem
import app.layout2.Categories
import app.proximity.toBikeParkCard
import app.proximity.toCard
import app.proximity.toGroupCard
import app.proximity.toInfoCard
import app.proximity.toLineCard
import app.proximity.toListCard
import app.proximity.toMapCard
import app.proximity.toModeCard
import app.proximity.toOperatorCard
import app.proximity.toPointOfSaleCard
import app.proximity.toRouteCard
import app.proximity.toSimpleCard
import app.proximity.toStopCard
import com.calberio.model.core.data.network.AppNetwork
import transit.schedule.DepartureResponse

/**
 * Turns a departure into the card for its subtype, passing the same operator, grouped actions and
 * categories to each builder.
 */
fun DepartureResponse.toParkItem(
    resources: Resources,
    operators: Map<String, AppNetwork.Operator?>,
    proximities: List<Categories>,
    distance: Int,
    fetchedMoreInfo: Boolean = false
): NearbyItem {
    // A missing key and a key mapped to null both leave the operator null.
    val operator = operators[operatorId]
    val primary = actions?.find { it.type == Action.ActionType.PRIMARY }
    // Keeps every SECONDARY action in its original order, and an empty list when actions is null.
    val secondaries = actions?.filter { it.type == Action.ActionType.SECONDARY }?.map { it } ?: emptyList()
    // Only the first TERTIARY action is kept; any later ones are dropped.
    val info = actions?.find { it.type == Action.ActionType.TERTIARY }
    // Builders read this as first = primary, second = secondaries, third = info, so the order must
    // not change.
    val groupedActions = Triple(primary, secondaries, info)
    // This runs before the subtype dispatch, so an Unknown departure already throws here, inside
    // actionsFor.
    val categories = actionsFor(proximities)

    // This when is an expression, so it must be exhaustive. A new subtype needs a branch here and
    // in actionsFor.
    return when (this) {
        is DepartureResponse.Bike -> toStopCard(resources, distance, operator, groupedActions, categories, operators)
        is DepartureResponse.BikeRentalPlace -> toBikeRentalAgency(distance, operator, groupedActions, categories)
        is DepartureResponse.BikeSharingStation -> toLineCard(distance, operator, groupedActions, categories)
        is DepartureResponse.Parking -> createTalnoTorStation(distance, operator, groupedActions, categories)
        is DepartureResponse.STStop -> toChargingStation(distance, operator, groupedActions, categories, fetchedMoreInfo)
        is DepartureResponse.FountainItem -> toCard(distance, operator, groupedActions, categories)
        is DepartureResponse.Tram -> toListCard(distance, operator, groupedActions, categories)
        is DepartureResponse.Subway -> createRideSharingItem(distance, operator, groupedActions, categories)
        is DepartureResponse.STPointOfSale -> toPointOfSaleCard(distance, operator, groupedActions, categories)
        is DepartureResponse.STStopArea -> toRouteCard(distance, operator, groupedActions, categories)
        is DepartureResponse.Scooter -> toGroupCard(distance, operator, groupedActions, categories)
        is DepartureResponse.SecureBikeParkDomain -> toOperatorCard(distance, operator, groupedActions, categories, operators)
        is DepartureResponse.Ride -> createStation(distance, operator, groupedActions, categories)
        is DepartureResponse.Taxi -> toInfoCard(resources, distance, operator, groupedActions, categories)
        is DepartureResponse.Map -> toMapCard(resources, distance, operator, groupedActions, categories)
        is DepartureResponse.STTaxi -> toCarSharingStation(distance, operator, groupedActions, categories, fetchedMoreInfo)
        is DepartureResponse.ParkPlace -> createPark(distance, operator, groupedActions, categories, fetchedMoreInfo)
        is DepartureResponse.StationInfo -> toSimpleCard(distance, operator, groupedActions, categories)
        is DepartureResponse.Shared -> toModeCard(distance, operator, groupedActions, categories, modes)
        is DepartureResponse.BikeParkDomain -> toBikeParkCard(
            distance,
            operator,
            operators[parentOperatorId],
            groupedActions,
            categories
        )
        is DepartureResponse.Unknown -> throw UnsupportedOperationException()
    }
}

/**
 * Picks the line item class that stands for this subtype, then keeps the categories holding such
 * an item.
 */
fun DepartureResponse.actionsFor(
    proximities: List<Categories>,
): List<Categories.Category> {
    val category = when (this) {
        is DepartureResponse.Subway -> Categories.LineItem.Subway::class.java
        is DepartureResponse.Tram -> Categories.LineItem.Tram::class.java
        is DepartureResponse.ParkPlace -> Categories.LineItem.ParkPlace::class.java
        is DepartureResponse.Bike -> Categories.LineItem.Bike::class.java
        is DepartureResponse.Parking -> Categories.LineItem.Parking::class.java
        is DepartureResponse.FountainItem -> Categories.LineItem.FountainItem::class.java
        is DepartureResponse.BikeSharingStation -> Categories.LineItem.BikeSharing::class.java
        is DepartureResponse.BikeRentalPlace -> Categories.LineItem.BikeRental::class.java
        is DepartureResponse.Taxi -> Categories.LineItem.Taxi::class.java
        is DepartureResponse.StationInfo -> Categories.LineItem.StationInfo::class.java
        is DepartureResponse.STStop -> Categories.LineItem.Stop::class.java
        is DepartureResponse.STTaxi -> Categories.LineItem.Ferry::class.java
        is DepartureResponse.Shared -> Categories.LineItem.Shared::class.java
        is DepartureResponse.Map -> Categories.LineItem.Map::class.java
        is DepartureResponse.SecureBikeParkDomain -> Categories.LineItem.SecureBikeParkDomain::class.java
        is DepartureResponse.Scooter -> Categories.LineItem.Scooter::class.java
        // Bike park domains are listed under the bike sharing categories
        is DepartureResponse.BikeParkDomain -> Categories.LineItem.BikeSharing::class.java
        is DepartureResponse.Ride -> Categories.LineItem.Ride::class.java
        is DepartureResponse.STStopArea -> Categories.LineItem.StopArea::class.java
        is DepartureResponse.STPointOfSale -> Categories.LineItem.ProximityCell::class.java
        is DepartureResponse.Unknown -> throw UnsupportedOperationException()
    }
    return filterActions(proximities, category)
}

// Keeps the categories holding at least one line item of [clazz] that matches this departure
fun <T : Categories.LineItem> DepartureResponse.filterActions(
    proximities: List<Categories>,
    clazz: Class<T>
) = proximities.mapNotNull { item ->
    val parkHubItems = item.lineItems.filterIsInstance(clazz)
        .filter {
            // If this departure is not the matching subtype, the safe cast yields null. The item
            // then matches only if its list contains null.
            when (it) {
                is Categories.LineItem.ProximityCell -> (this as? DepartureResponse.STPointOfSale)?.transportMode in it.modes
                is Categories.LineItem.StopArea -> (this as? DepartureResponse.STStopArea)?.transportMode in it.modes
                is Categories.LineItem.Ride -> (this as? DepartureResponse.Ride)?.transportMode in it.modes || (this as? DepartureResponse.Ride)?.operatorId in it.operators.keys.map { it.id }
                else -> true
            }
        }
    // Each Categories entry adds its category at most once, and empty proximities give an empty
    // list.
    if (parkHubItems.isNotEmpty()) item.category else null
}
