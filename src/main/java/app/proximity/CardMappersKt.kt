package app.proximity

import android.content.res.Resources
import app.action.Action
import app.collections.toActionsList
import app.config3.ColorIds
import app.feed.items.AroundMeItemsComponent
import app.feed.items.BikeHouse
import app.feed.items.BikeHouseStatus
import app.feed.items.BikeHouseType
import app.feed.items.BikePark
import app.feed.items.BikeParkInformation
import app.feed.items.BikeParkService
import app.feed.items.BikeSharingStation
import app.feed.items.Entrance
import app.feed.items.GroupedPoint
import app.feed.items.ListItem
import app.feed.items.ParkAndRideItem
import app.feed.items.ParkingStatus
import app.feed.items.PointOfInterestItem
import app.feed.items.PointOfSale
import app.feed.items.RideSharingAd
import app.feed.items.RideSharingStation
import app.feed.items.SecureBikePark
import app.feed.items.Shape
import app.feed.items.StopArea
import app.feed.items.StopPoint
import app.layout2.Categories
import app.line3.Line
import app.line3.TransportMode
import logging.Logger2
import app.mobility.toParkItem
import app.point.toPointItem
import app.resources6.StringIds2
import app.text.format
import app.util.nullIfBlank
import com.calberio.model.core.data.network.AppNetwork
import maps.Dot
import maps.Gap
import proximity.clustering.Proximity
import proximity.clustering.ProximityComponent
import transit.schedule.DepartureResponse

/**
 * Maps each proximity to a page item and keeps the component's shapes unchanged. The output keeps
 * input order minus entries that failed. An empty proximities list gives an empty item list, not
 * an error.
 */
fun ProximityComponent.toPageModel(
    resources : Resources,
    operators : Map<String, AppNetwork.Operator>,
    layoutProximities : List<Categories>,
) = AroundMeItemsComponent(
    list = proximities.mapNotNull { proximity ->
        try {
            // Each branch yields a one-element list, so mapNotNull collects lists and flatten
            // merges them into one item list. Only the place branch receives proximity.distance; a
            // point item gets its distance from inside toPointItem, if at all.
            when (proximity) {
                is Proximity.ProximityPlace -> listOf(proximity.place.toParkItem(
                    resources = resources,
                    operators = operators,
                    layoutProximities = layoutProximities,
                    distance = proximity.distance
                ))

                is Proximity.ProximityPoint -> listOf(proximity.point.toPointItem(
                    resources = resources,
                    operators = operators,
                    layoutProximities = layoutProximities
                ))
            }
        }
        catch(e : Exception) {
            // A proximity that fails to map is logged and skipped
            Logger2.e(Proximity::class.simpleName ?: "Unknown", proximity, Exception(e))
            // Returning null makes mapNotNull drop this proximity, so one entry that fails to map
            // costs only itself. The rest of the component still renders in input order. Only
            // Exception is caught, so an Error still propagates.
            null
        }
    }.flatten(),
    shapes = shapes
)

/**
 * Bike house
 */
fun DepartureResponse.BikeHouseDomain.toBikeHouse(
    distance : Int,
    brand : AppNetwork.Operator?,
    partner : AppNetwork.Operator?,
    actions : Triple<Action, List<Action>, Action>,
    categories : List<Categories.Category>,
) = BikeHouse(
    id = id(),
    distance = distanceOverride() ?: distance,
    latLng = latLng(),
    action = actions.first,
    secondaryActions = actions.second.toActionsList(),
    info = actions.third,
    who = brand,
    categories = categories,
    description = description(),
    name = name(),
    address = address(),
    city = city(),
    additionalInfo = additionalInfo(),
    status = BikeHouseStatus.fromValue(status()),
    hours = openingHours(),
    partner = partner,
    connectorType = BikeHouseType.fromValue(type())!!,
    dataInfo = dataInfo(),
    services = services()
)

/**
 * Bike park
 */
fun DepartureResponse.BikeParkDomain.toBikePark(
    resources : Resources,
    distance : Int,
    brand : AppNetwork.Operator?,
    actions : Triple<Action, List<Action>, Action>,
    categories : List<Categories.Category>,
    operators : Map<String, AppNetwork.Operator>,
) = BikePark(
    id = id(), distance = distanceOverride() ?: distance, latLng = latLng(),
    action = actions.first, secondaryActions = actions.second, info = actions.third,
    description = description(), who = brand, categories = categories,
    name = name().nullIfBlank() ?: resources.getString(StringIds2.defaultBikeParkName),
    capacity = capacity(), cargoCapacity = cargoCapacity(),
    information = information().mapNotNull { BikeParkInformation.fromValue(it) },
    services = services().mapNotNull { BikeParkService.fromValue(it) },
    operator = operators[exploitant()],
)

/**
 * Bike sharing station
 */
fun DepartureResponse.BikeSharingStationDomain.toLineCard(
    distance : Int,
    brand : AppNetwork.Operator?,
    actions : Triple<Action, List<Action>, Action>,
    categories : List<Categories.Category>,
) = BikeSharingStation(
    id = id(),
    distance = distanceOverride() ?: distance,
    latLng = latLng(),
    action = actions.first,
    secondaryActions = actions.second,
    info = actions.third,
    favorite = isAFavorite(),
    who = brand,
    categories = categories,
    description = description(),
    fare = fare(),
    freeDock = stands(),
    platform = capacity(),
    availableBike = availableBikes(),
    mechanicalBike = mechanicalBikes(),
    eBike = eBikes(),
    provider = providerName(),
    name = name()
)

/**
 * Entrance
 */
fun DepartureResponse.EntranceDomain.toMapCard(
    res : Resources,
    distance : Int,
    brand : AppNetwork.Operator?,
    actions : Triple<Action, List<Action>, Action>,
    categories : List<Categories.Category>,
) = Entrance(
    id = id(),
    distance = distanceOverride() ?: distance,
    latLng = latLng(),
    action = actions.first,
    secondaryActions = actions.second.toActionsList(),
    info = actions.third,
    categories = categories,
    description = description(),
    destination = brand,
    name = name(),
    network = network(),
    lines = lines(),
    shapes = listOf(
        Shape.Line(
            points = listOfNotNull(latLng(), endLatLng()),
            color = res.getColor(ColorIds.entrance),
            filled = true,
            pattern = listOf(Dot, Gap(10f))
        )
    ),
    status = 0,
    textDirection = res.getColor(ColorIds.entrance)
)

/**
 * Grouped point
 */
fun DepartureResponse.GroupedPointDomain.toModeCard(
    distance : Int,
    brand : AppNetwork.Operator?,
    actions : Triple<Action, List<Action>, Action>,
    categories : List<Categories.Category>,
    modes : List<TransportMode>,
) = GroupedPoint(
    id = id(),
    distance = distanceOverride() ?: distance,
    latLng = latLng(),
    action = actions.first,
    secondaryActions = actions.second.toActionsList(),
    info = actions.third,
    categories = categories,
    description = description(),
    destination = brand,
    name = name(),
    groupModes = modes.toActionsList(),
    lines = lines().mapNotNull { line ->
        try {
            // Building a LineItem can throw, and the guard is per line. A bad line is dropped from
            // lines while the card itself is still built. The same holds for every other mapper
            // here that wraps LineItem.
            ListItem.LineItem(line, null)
        }
        catch(e : Exception) {
            // The tag falls back to "Unknown" when simpleName is null. The caught exception is
            // wrapped as the cause, so the line and the original failure are logged together.
            Logger2.e(Line::class.simpleName ?: "Unknown", line, Exception(e))
            // Null removes just this line through mapNotNull. If every line fails, the card gets
            // an empty list rather than no card.
            null
        }
    }.toActionsList(),
    link = link()
)

/**
 * Stop area
 */
fun DepartureResponse.StopAreaDomain.toRouteCard(
    distance : Int,
    brand : AppNetwork.Operator?,
    actions : Triple<Action, List<Action>, Action>,
    categories : List<Categories.Category>,
) = StopArea(
    id = id(),
    distance = distanceOverride() ?: distance,
    latLng = latLng(),
    modes = modes().filterNotNull().toActionsList(),
    action = actions.first,
    secondaryActions = actions.second.toActionsList(),
    info = actions.third,
    categories = categories.toActionsList(),
    description = description(),
    destination = brand,
    name = name(),
    city = city(),
    areaModes = TransportMode.valueOf(mode().toString()),
    networks = lines().mapNotNull { line ->
        try {
            // Same per-line guard as in toModeCard. A line that fails to become a LineItem is
            // logged and left out of networks.
            ListItem.LineItem(line, null)
        }
        catch(e : Exception) {
            // Logs under the Line class name, with the failing line and its wrapped cause.
            Logger2.e(Line::class.simpleName ?: "Unknown", line, Exception(e))
            // Null drops only this line. The stop area is still built with the remaining networks.
            null
        }
    }.toActionsList(),
    stops = stopPoints().toActionsList(),
    link = link()
)

/**
 * Stop point
 */
fun DepartureResponse.StopPointDomain.toSimpleCard(
    distance : Int,
    brand : AppNetwork.Operator?,
    actions : Triple<Action, List<Action>, Action>,
    categories : List<Categories.Category>,
) = StopPoint(
    id = id(),
    distance = distanceOverride() ?: distance,
    latLng = latLng(),
    action = actions.first,
    secondaryActions = actions.second,
    info = actions.third,
    categories = categories,
    description = description(),
    destination = brand,
    name = name(),
    city = city(),
    areaModes = TransportMode.valueOf(mode().toString()),
    networks = lines().mapNotNull { line ->
        try {
            // Same per-line guard. Here the result is kept as a plain list, not passed through
            // toActionsList.
            ListItem.LineItem(line, null)
        }
        catch(e : Exception) {
            // Logs under the Line class name, with the failing line and its wrapped cause.
            Logger2.e(Line::class.simpleName ?: "Unknown", line, Exception(e))
            // Null drops only this line. The stop point is still built with the remaining
            // networks.
            null
        }
    },
    relatedStopArea = stopArea()
)

/**
 * Park and ride
 */
fun DepartureResponse.ParkAndRideDomain.toGroupCard(
    distance : Int,
    brand : AppNetwork.Operator?,
    actions : Triple<Action, List<Action>, Action>,
    categories : List<Categories.Category>,
) = ParkAndRideItem(
    id = id(),
    distance = distanceOverride() ?: distance,
    latLng = latLng(),
    action = actions.first,
    secondaryActions = actions.second,
    info = actions.third,
    who = brand,
    categories = categories,
    description = description(),
    name = name(),
    address = address(),
    status = ParkingStatus.fromValue(status()),
    pricing = priceInfo(),
    parkingCapacity = capacity(),
    parkingPrmCapacity = capacityPRM(),
    bikeCapacity = twoWheelsCapacity(),
    electricalCarCapacity = electricalCarCapacity(),
    parkingAvailable = availableParks(),
    parkingFree = isFreeParking(),
    parkingPrmAvailable = availableParksPRM(),
    bikeAvailable = twoWheelsAvailable()
)

/**
 * Point of interest
 */
fun PointOfInterestItem.toRecord() = DepartureResponse.FountainItem(
    id = id, null, latLng = latLng, distance = distance, name = name, secondaryActions,
    description = description, operator = who?.id, category = category, subCategory = subCategory,
    city = city, address = address, isAFavorite = favorite, mapFile = mapFile
)

/**
 * Builds a point-of-interest card with the same precedence as the other mappers: a non-null
 * distanceOverride() wins over the passed distance. The actions triple is read as primary action,
 * secondary actions and info action. The categories argument lands in info_bar_actions, since this
 * card has no categories field.
 */
fun DepartureResponse.FountainItem.toCard(
    distance : Int,
    brand : AppNetwork.Operator?,
    actions : Triple<Action, List<Action>, Action>,
    categories : List<Categories.Category>,
) = PointOfInterestItem(
    id = id(),
    distance = distanceOverride() ?: distance,
    latLng = latLng(),
    description = description(),
    who = brand,
    name = name(),
    category = category(),
    subCategory = subCategory(),
    city = city(),
    address = address(),
    action = actions.first,
    secondaryActions = actions.second,
    info = actions.third,
    info_bar_actions = categories,
    favorite = isAFavorite(),
    mapFile = mapFile(),
    station = station(),
    label = label()
)

/**
 * Point of sale
 */
fun DepartureResponse.StationInfo.toPointOfSaleCard(
    distance : Int,
    brand : AppNetwork.Operator?,
    actions : Triple<Action, List<Action>, Action>,
    categories : List<Categories.Category>,
) = PointOfSale(
    id = id(),
    distance = distanceOverride() ?: distance,
    latLng = latLng(),
    secondaryActions = actions.second,
    action = actions.first,
    info = actions.third,
    who = brand,
    categories = categories,
    description = description(),
    destination = TransportMode.POINTOFSALE,
    name = name(),
    address = address(),
    retailer = info(),
    hours = hours(),
    outlet = sav(),
    customerService = ventes()
)

/**
 * Shared ride ad
 */
fun DepartureResponse.RideSharingAdDomain.toInfoCard(
    resources : Resources,
    distance : Int,
    brand : AppNetwork.Operator?,
    actions : Triple<Action, List<Action>, Action>,
    categories : List<Categories.Category>,
) = RideSharingAd(
    id = id(),
    distance = distanceOverride() ?: distance,
    latLng = latLng(),
    description = description(),
    who = brand,
    name = name(),
    imageUrl = imageUrl(),
    cityFrom = cityFrom(),
    cityTo = cityTo(),
    from = addressFrom(),
    to = addressTo(),
    duration = format(duration(), resources).toString(),
    driveIn = format(walkDuration(), resources).toString(),
    departureTime = departureTime(),
    action = actions.first,
    secondaryActions = actions.second,
    info = actions.third,
    categories = categories
)

/**
 * Shared ride meeting point
 */
fun DepartureResponse.RideSharingStationDomain.toListCard(
    distance : Int,
    brand : AppNetwork.Operator?,
    actions : Triple<Action, List<Action>, Action>,
    categories : List<Categories.Category>,
) = RideSharingStation(
    id = id(),
    distance = distanceOverride() ?: distance,
    latLng = latLng(),
    description = description(),
    who = brand,
    name = name(),
    city = nameWithCity(),
    lines = lines().mapNotNull { line ->
        try {
            // Same per-line guard for the meeting point's lines. A failing line is skipped and the
            // card is still built.
            ListItem.LineItem(line, null)
        }
        catch(e : Exception) {
            // Logs under the Line class name, with the failing line and its wrapped cause.
            Logger2.e(Line::class.simpleName ?: "Unknown", line, Exception(e))
            // Null drops only this line. If all lines fail, lines is an empty list.
            null
        }
    },
    action = actions.first,
    secondaryActions = actions.second,
    info = actions.third,
    categories = categories
)

/**
 * Secure bike park
 */
fun DepartureResponse.SecureBikeParkDomain.toOperatorCard(
    distance : Int,
    brand : AppNetwork.Operator?,
    actions : Triple<Action, List<Action>, Action>,
    categories : List<Categories.Category>,
    operators : Map<String, AppNetwork.Operator>,
) = SecureBikePark(
    id = id(),
    distance = distanceOverride() ?: distance,
    latLng = latLng(),
    secondaryActions = actions.second,
    action = actions.first,
    info = actions.third,
    who = brand,
    categories = categories,
    description = description(),
    name = name(),
    city = city(),
    address = address(),
    secureBikeStands = secureBikeStands(),
    coveredBikeStands = coveredBikeStands(),
    availableStands = availableStands(),
    secureCargoBikeStands = secureCargoBikeStands(),
    information = information().mapNotNull { BikeParkInformation.fromValue(it) },
    services = services().mapNotNull { BikeParkService.fromValue(it) },
    operator = operators[exploitant()]
)
