/*
 * Turns a nearby-place response into the card item shown in a feed, choosing both the card builder
 * and the proximity categories by the response's concrete subtype. toParkItem looks up the
 * operator, splits the place's actions by type into a triple, then asks actionsFor for the
 * categories that list this kind of place before dispatching to a per-subtype builder. actionsFor
 * maps the subtype to a Categories.LineItem class and hands it to filterActions, which keeps the
 * categories whose line items of that class match the place. The operatorId and actions getters
 * give one read path over the subtypes' own members, with null or an empty list where a subtype
 * offers none.
 */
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
import transit.schedule.MapItem
import transit.schedule.MapPoint
import transit.schedule.PointOfInterest

/**
 * Builds the card for this place. Every builder call gets distance. Only the Stop, CarSharingItem
 * and ParkPlace builders get fetchedMoreInfo. Only the BikeParkDetail, RideSharingItem and
 * EntranceItem builders get resources. Only the BikeParkDetail and SecureBikeParkDomain builders
 * get the whole operators map.
 */
fun DepartureResponse.toParkItem(
    resources: Resources,
    operators: Map<String, AppNetwork.Operator?>,
    proximities: List<Categories>,
    distance: Int,
    fetchedMoreInfo: Boolean = false
): NearbyItem {
    // The operator is looked up by the place's operatorId. An id that is absent from operators
    // gives null, and that null is passed on as the card's operator.
    val operator = operators[operatorId]
    // Actions are split by type into the first PRIMARY, every SECONDARY in list order and the
    // first TERTIARY. Further PRIMARY or TERTIARY actions and any other type are dropped. With no
    // actions the triple is (null, empty list, null), and builders read it as (primary,
    // secondaries, info), as createRideSharingItem does with first, second and third.
    val primary = actions?.find { it.type == Action.ActionType.PRIMARY }
    val secondaries = actions?.filter { it.type == Action.ActionType.SECONDARY }?.map { it } ?: emptyList()
    val info = actions?.find { it.type == Action.ActionType.TERTIARY }
    val groupedActions = Triple(primary, secondaries, info)
    // This runs before the subtype dispatch, so a favourite's bike-sharing station (no place of the
    // map) already throws here, inside actionsFor.
    val categories = actionsFor(proximities)

    // The when has no else, so it compiles only while it covers every subtype of
    // DepartureResponse. A new subtype needs a branch here and in actionsFor, operatorId and
    // actions. BikeParkDomain additionally gets a second operator, looked up by its partnerId.
    return when (this) {
        is DepartureResponse.BikeParkDetail -> toStopCard(resources, distance, operator, groupedActions, categories, operators)
        is MapItem.BikeRentalPlace -> toBikeRentalAgency(distance, operator, groupedActions, categories)
        is PointOfInterest.BikeSharingStation -> toLineCard(distance, operator, groupedActions, categories)
        is DepartureResponse.Trip -> createTalnoTorStation(distance, operator, groupedActions, categories)
        is DepartureResponse.Stop -> toChargingStation(distance, operator, groupedActions, categories, fetchedMoreInfo)
        is DepartureResponse.FountainItem -> toCard(distance, operator, groupedActions, categories)
        is DepartureResponse.RideSharingStation -> toListCard(distance, operator, groupedActions, categories)
        is MapPoint.Park -> createRideSharingItem(distance, operator, groupedActions, categories)
        is DepartureResponse.StopPoint -> toSimpleCard(distance, operator, groupedActions, categories)
        is DepartureResponse.StopArea -> toRouteCard(distance, operator, groupedActions, categories)
        is DepartureResponse.ParkAndRideDetail -> toGroupCard(distance, operator, groupedActions, categories)
        is DepartureResponse.SecureBikeParkDomain -> toOperatorCard(distance, operator, groupedActions, categories, operators)
        is MapPoint.Vehicle -> createStation(distance, operator, groupedActions, categories)
        is DepartureResponse.RideSharingItem -> toInfoCard(resources, distance, operator, groupedActions, categories)
        is DepartureResponse.EntranceItem -> toMapCard(resources, distance, operator, groupedActions, categories)
        is DepartureResponse.CarSharingItem -> toCarSharingStation(distance, operator, groupedActions, categories, fetchedMoreInfo)
        is MapItem.ParkPlace -> createPark(distance, operator, groupedActions, categories, fetchedMoreInfo)
        is DepartureResponse.StationInfo -> toPointOfSaleCard(distance, operator, groupedActions, categories)
        is DepartureResponse.Station -> toModeCard(distance, operator, groupedActions, categories, modes)
        is DepartureResponse.BikeParkDomain -> toBikeParkCard(
            distance,
            operator,
            operators[partnerId],
            groupedActions,
            categories
        )
        is DepartureResponse.BikeSharingStation -> throw UnsupportedOperationException()
    }
}

/**
 * Picks the LineItem class for this place's subtype and leaves it to filterActions to decide which
 * categories hold that class. This when switches over the same subtypes as the builder dispatch in
 * toParkItem, so changing a mapping here moves the place into other categories without changing
 * its card.
 */
fun DepartureResponse.actionsFor(
    proximities: List<Categories>,
): List<Categories.Category> {
    val category = when (this) {
        is MapPoint.Park -> Categories.LineItem.RideSharingPark::class.java
        is DepartureResponse.RideSharingStation -> Categories.LineItem.RideSharingStation::class.java
        is MapItem.ParkPlace -> Categories.LineItem.Park::class.java
        is DepartureResponse.BikeParkDetail -> Categories.LineItem.BikePark::class.java
        is DepartureResponse.Trip -> Categories.LineItem.TalnoTorStation::class.java
        is DepartureResponse.FountainItem -> Categories.LineItem.PointOfInterest::class.java
        is PointOfInterest.BikeSharingStation -> Categories.LineItem.BikeSharingStation::class.java
        is MapItem.BikeRentalPlace -> Categories.LineItem.BikeRentalAgency::class.java
        is DepartureResponse.RideSharingItem -> Categories.LineItem.RideSharingAd::class.java
        is DepartureResponse.StationInfo -> Categories.LineItem.PointOfSale::class.java
        is DepartureResponse.Stop -> Categories.LineItem.ChargingStation::class.java
        is DepartureResponse.CarSharingItem -> Categories.LineItem.CarSharingStation::class.java
        is DepartureResponse.Station -> Categories.LineItem.GroupedPoint::class.java
        is DepartureResponse.EntranceItem -> Categories.LineItem.Entrance::class.java
        is DepartureResponse.SecureBikeParkDomain -> Categories.LineItem.SecureBikePark::class.java
        is DepartureResponse.ParkAndRideDetail -> Categories.LineItem.ParkAndRide::class.java
        // Bike park domains are listed under the bike sharing categories
        is DepartureResponse.BikeParkDomain -> Categories.LineItem.BikeSharingStation::class.java
        is MapPoint.Vehicle -> Categories.LineItem.Ride::class.java
        is DepartureResponse.StopArea -> Categories.LineItem.StopArea::class.java
        is DepartureResponse.StopPoint -> Categories.LineItem.ProximityCell::class.java
        is DepartureResponse.BikeSharingStation -> throw UnsupportedOperationException()
    }
    // Only the class is passed explicitly. The place itself reaches filterActions as its receiver,
    // and the mode and operator checks there read it.
    return filterActions(proximities, category)
}

// Keeps the categories holding at least one line item of [clazz] that matches this departure
fun <T : Categories.LineItem> DepartureResponse.filterActions(
    proximities: List<Categories>,
    clazz: Class<T>
) = proximities.mapNotNull { item ->
    val parkHubItems = item.lineItems.filterIsInstance(clazz)
        .filter {
            // Only three LineItem kinds look at the place itself. ProximityCell and StopArea need
            // the place's mode to be in their modes. Ride accepts a Vehicle whose type is in modes
            // or whose operatorId equals the id of one of the operators keys. Any other kind
            // passes on its class alone.
            when (it) {
                is Categories.LineItem.ProximityCell -> (this as? DepartureResponse.StopPoint)?.mode in it.modes
                is Categories.LineItem.StopArea -> (this as? DepartureResponse.StopArea)?.mode in it.modes
                is Categories.LineItem.Ride -> (this as? MapPoint.Vehicle)?.type in it.modes || (this as? MapPoint.Vehicle)?.operatorId in it.operators.keys.map { it.id }
                else -> true
            }
        }
    // Yields the category once per Categories entry with at least one match, so the result keeps
    // input order and is empty when proximities is empty or nothing matches. Example: for a stop
    // point of mode m, with A holding a ProximityCell whose modes include m and B holding only
    // cells without m, the result is [A.category].
    if (parkHubItems.isNotEmpty()) item.category else null
}

/** The id of the operator that runs the place; a charging station and an entrance name none. */
internal val DepartureResponse.operatorId: String?
    get() = when (this) {
        is DepartureResponse.StopPoint -> operatorId
        is DepartureResponse.StopArea -> operatorId
        is DepartureResponse.StationInfo -> operatorId
        is DepartureResponse.Trip -> operatorId
        is DepartureResponse.BikeSharingStation -> operatorId
        is PointOfInterest.BikeSharingStation -> operatorId
        is DepartureResponse.BikeParkDomain -> operatorId
        is DepartureResponse.BikeParkDetail -> operatorId
        is DepartureResponse.SecureBikeParkDomain -> operatorId
        is DepartureResponse.FountainItem -> operatorId
        is DepartureResponse.ParkAndRideDetail -> operatorId
        is DepartureResponse.CarSharingItem -> operatorId
        is DepartureResponse.RideSharingStation -> operatorId
        is DepartureResponse.Station -> operatorId
        is DepartureResponse.RideSharingItem -> operatorId
        is MapItem.ParkPlace -> operatorId
        is MapItem.BikeRentalPlace -> operatorId
        is MapPoint.Vehicle -> operatorId
        is MapPoint.Park -> operatorId
        is DepartureResponse.Stop, is DepartureResponse.EntranceItem -> null
    }

/** The actions offered on the place itself (a car-sharing station's own, not its cars'). */
private val DepartureResponse.actions: List<Action>
    get() = when (this) {
        is DepartureResponse.StopPoint -> actions
        is DepartureResponse.StopArea -> actions
        is DepartureResponse.StationInfo -> actions
        is DepartureResponse.Trip -> actions
        is DepartureResponse.BikeSharingStation -> emptyList()
        is PointOfInterest.BikeSharingStation -> actions
        is DepartureResponse.BikeParkDomain -> actions
        is DepartureResponse.BikeParkDetail -> actions
        is DepartureResponse.SecureBikeParkDomain -> actions
        is DepartureResponse.FountainItem -> actions
        is DepartureResponse.ParkAndRideDetail -> actions
        is DepartureResponse.CarSharingItem -> stationActions
        is DepartureResponse.RideSharingStation -> actions
        is DepartureResponse.Station -> actions
        is DepartureResponse.RideSharingItem -> actions
        is DepartureResponse.Stop -> actions
        is DepartureResponse.EntranceItem -> actions
        is MapItem.ParkPlace -> actions
        is MapItem.BikeRentalPlace -> actions
        is MapPoint.Vehicle -> actions
        is MapPoint.Park -> actions
    }
