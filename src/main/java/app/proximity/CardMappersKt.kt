/*
 * Turns departure and point-of-interest records into the item types shown in an around-me feed.
 * toPageModel walks a ProximityComponent's proximities and sends places to toParkItem and zones to
 * createState. It then joins the results with the component's shapes. Most card builders take the
 * same inputs: a fallback distance, an optional brand operator, a Triple of primary action,
 * secondary actions and info action, and the categories. A distance carried by the record itself,
 * from distanceOverride() or its own distance field, takes priority over the passed one. Line
 * lists are built one entry at a time, so a line that fails ListItem.Line construction is logged
 * and dropped and the rest of the card survives.
 */
package app.proximity

import android.content.res.Resources
import app.action.Action
import app.actions.toActionsList
import app.disruption.mapping.createState
import app.resources4.ColorIds
import app.feed.items.AroundMeItemsComponent
import app.feed.items.BikeHouse
import app.feed.items.BikeHouseStatus
import app.feed.items.BikeHouseType
import app.feed.items.BikePark
import app.feed.items.BikeParkInformation
import app.feed.items.ProximityService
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
import app.resources6.StringIds2
import duration.formatDuration as format
import app.util.nullIfBlank
import com.calberio.model.core.data.network.AppNetwork
import maps.Dot
import maps.Gap
import proximity.clustering.Proximity
import proximity.clustering.ProximityComponent
import transit.schedule.DepartureResponse
import transit.schedule.PointOfInterest

/**
 * Each proximity gets its own try, so one bad entry costs only that entry and not the whole list.
 * For example, if the middle one of three proximities throws, the component holds two items, in
 * their original order. Only Exception subclasses are caught, so other Throwables still escape
 * this function. layoutProximities and operators are passed unchanged to every branch, and shapes
 * is copied from the receiver without being filtered.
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
            // zone item gets its distance from inside createState, if at all.
            when (proximity) {
                is Proximity.ProximityPlace -> listOf(proximity.place.toParkItem(
                    resources = resources,
                    operators = operators,
                    proximities = layoutProximities,
                    distance = proximity.distance
                ))

                is Proximity.ProximityZone -> listOf(proximity.zone.createState(
                    resources = resources,
                    operators = operators,
                    proximities = layoutProximities
                ))
            }
        }
        catch(e : Exception) {
            // A proximity that fails to map is logged and skipped
            Logger2.e(Proximity::class.simpleName ?: "Unknown", proximity, Exception(e))
            // mapNotNull drops this null, so after flatten the failed proximity leaves no item and
            // no empty placeholder. The log tag is the simple name of Proximity, or "Unknown" if
            // that is null, and the caught cause is wrapped in a new Exception before it is
            // logged.
            null
        }
    }.flatten(),
    shapes = shapes
)

/**
 * Bike house
 */
fun DepartureResponse.BikeParkDomain.toBikeParkCard(
    distance : Int,
    brand : AppNetwork.Operator?,
    partner : AppNetwork.Operator?,
    actions : Triple<Action?, List<Action>, Action?>,
    categories : List<Categories.Category>,
) = BikeHouse(
    id = id(),
    distance = distanceOverride() ?: distance,
    latLng = latLng(),
    primaryAction = actions.first,
    secondaryActions = actions.second.toActionsList(),
    infoAction = actions.third,
    brand = brand,
    categories = categories,
    description = description(),
    name = name(),
    address = address(),
    city = city(),
    additionalInfo = additionalInfo(),
    status = BikeHouseStatus.fromValue(status()),
    openingHours = openingHours(),
    partner = partner,
    bikeHouseType = BikeHouseType.fromValue(type())!!,
    contact = contact,
    services = services()
)

/**
 * Bike park
 */
fun DepartureResponse.BikeParkDetail.toStopCard(
    resources : Resources,
    distance : Int,
    brand : AppNetwork.Operator?,
    actions : Triple<Action?, List<Action>, Action?>,
    categories : List<Categories.Category>,
    operators : Map<String, AppNetwork.Operator?>,
) = BikePark(
    id = id(), distance = distanceOverride() ?: distance, latLng = latLng(),
    primaryAction = actions.first, secondaryActions = actions.second, infoAction = actions.third,
    description = description(), brand = brand, categories = categories,
    name = name().nullIfBlank() ?: resources.getString(StringIds2.defaultBikeParkName),
    capacity = capacity(), cargoCapacity = cargoCapacity(),
    information = information().mapNotNull { BikeParkInformation.fromValue(it) },
    services = services().mapNotNull { ProximityService.fromValue(it) },
    exploitant = operators[exploitant()],
)

/**
 * Bike sharing station
 */
fun PointOfInterest.BikeSharingStation.toLineCard(
    distance : Int,
    brand : AppNetwork.Operator?,
    actions : Triple<Action?, List<Action>, Action?>,
    categories : List<Categories.Category>,
) = BikeSharingStation(
    id = id(),
    distance = this.distance ?: distance,
    latLng = latLng,
    primaryAction = actions.first,
    secondaryActions = actions.second,
    infoAction = actions.third,
    isAFavorite = favorite,
    brand = brand,
    categories = categories,
    description = description,
    fare = fare,
    stands = available,
    capacity = capacity,
    bikes = total,
    mechanicalBikes = mechanicalBikes,
    eBikes = eBikes,
    status = status,
    name = name()
)

/**
 * Entrance
 */
fun DepartureResponse.EntranceItem.toMapCard(
    res : Resources,
    distance : Int,
    brand : AppNetwork.Operator?,
    actions : Triple<Action?, List<Action>, Action?>,
    categories : List<Categories.Category>,
) = Entrance(
    id = id(),
    distance = this.distance ?: distance,
    latLng = position,
    primaryAction = actions.first,
    secondaryActions = actions.second.toActionsList(),
    infoAction = actions.third,
    categories = categories,
    description = description,
    brand = brand,
    name = name(),
    imageName = imageName,
    lines = lineItems,
    shapes = listOf(
        Shape.Line(
            points = listOfNotNull(position, entrancePosition),
            strokeColor = res.getColor(ColorIds.entranceColor),
            dashed = true,
            dashPattern = listOf(Dot, Gap(10f))
        )
    ),
    strokeColor = 0,
    fillColor = res.getColor(ColorIds.entranceColor)
)

/**
 * Grouped point
 */
fun DepartureResponse.Station.toModeCard(
    distance : Int,
    brand : AppNetwork.Operator?,
    actions : Triple<Action?, List<Action>, Action?>,
    categories : List<Categories.Category>,
    modes : List<TransportMode>,
) = GroupedPoint(
    id = id(),
    distance = this.distance ?: distance,
    latLng = coordinate,
    primaryAction = actions.first,
    secondaryActions = actions.second.toActionsList(),
    infoAction = actions.third,
    categories = categories,
    description = description,
    brand = brand,
    name = name(),
    modes = modes.toActionsList(),
    lines = lines.mapNotNull { line ->
        try {
            // The second constructor argument is always null here. Any Exception thrown while
            // building the item is caught per line, and the surviving items are then passed
            // through toActionsList before they become the grouped point's lines.
            ListItem.Line(line, null)
        }
        catch(e : Exception) {
            // Tagged with the simple name of Line, falling back to "Unknown", with the source line
            // itself as the payload. The cause is wrapped in a new Exception, as in toPageModel.
            Logger2.e(Line::class.simpleName ?: "Unknown", line, Exception(e))
            // mapNotNull discards this null, so a station with four lines where one fails keeps
            // the other three. The card is still built and link is copied as is.
            null
        }
    }.toActionsList(),
    link = link
)

/**
 * Stop area
 */
fun DepartureResponse.StopArea.toRouteCard(
    distance : Int,
    brand : AppNetwork.Operator?,
    actions : Triple<Action?, List<Action>, Action?>,
    categories : List<Categories.Category>,
) = StopArea(
    id = id(),
    distance = this.distance ?: distance,
    latLng = latLng,
    modes = transportModes.toActionsList(),
    primaryAction = actions.first,
    secondaryActions = actions.second.toActionsList(),
    infoAction = actions.third,
    categories = categories.toActionsList(),
    description = description,
    brand = brand,
    name = name(),
    city = city,
    mode = TransportMode.valueOf(mode.toString()),
    lines = lines.mapNotNull { line ->
        try {
            // Same per-line guard as the grouped point. The mode mapping above sits outside any
            // try, though: mode.toString() must exactly match a TransportMode constant name,
            // because valueOf throws IllegalArgumentException otherwise. That exception is not
            // caught in this function and reaches the caller, which inside toPageModel means the
            // whole proximity is skipped.
            ListItem.Line(line, null)
        }
        catch(e : Exception) {
            // Logged with the Line tag and the raw line. Only this entry is lost, not the stop
            // area.
            Logger2.e(Line::class.simpleName ?: "Unknown", line, Exception(e))
            // The null is filtered out, and the remaining lines go through toActionsList, just as
            // modes, secondary actions and categories do on this card.
            null
        }
    }.toActionsList(),
    link = link
)

/**
 * Stop point
 */
fun DepartureResponse.StopPoint.toSimpleCard(
    distance : Int,
    brand : AppNetwork.Operator?,
    actions : Triple<Action?, List<Action>, Action?>,
    categories : List<Categories.Category>,
) = StopPoint(
    id = id(),
    distance = this.distance ?: distance,
    latLng = latLng,
    primaryAction = actions.first,
    secondaryActions = actions.second,
    infoAction = actions.third,
    categories = categories,
    description = description,
    brand = brand,
    name = name(),
    city = city,
    mode = TransportMode.valueOf(mode.toString()),
    lines = lines.mapNotNull { line ->
        try {
            // Unlike the stop area and grouped point builders, the resulting list is handed to
            // StopPoint directly, without toActionsList. The same holds for the secondary actions
            // and categories. The mode conversion above has the same exact-name requirement as in
            // toRouteCard.
            ListItem.Line(line, null)
        }
        catch(e : Exception) {
            // Failure is logged under the Line tag with the offending line as payload, and the
            // cause is wrapped in a new Exception.
            Logger2.e(Line::class.simpleName ?: "Unknown", line, Exception(e))
            // Returning null drops the line. A stop point whose lines all fail still gets a card
            // with an empty lines list and its stopArea reference kept.
            null
        }
    },
    stopArea = stopArea
)

/**
 * Park and ride
 */
internal fun DepartureResponse.ParkAndRideDetail.toGroupCard(
    distance : Int,
    brand : AppNetwork.Operator?,
    actions : Triple<Action?, List<Action>, Action?>,
    categories : List<Categories.Category>,
) = ParkAndRideItem(
    id = id(),
    distance = this.distance ?: distance,
    latLng = locationLatLng,
    primaryAction = actions.first,
    secondaryActions = actions.second,
    infoAction = actions.third,
    brand = brand,
    categories = categories,
    description = description,
    name = name(),
    address = address,
    status = ParkingStatus.fromValue(status),
    priceInfo = priceInfo,
    capacity = capacity,
    capacityPRM = capacityPRM,
    twoWheelsCapacity = twoWheelsCapacity,
    carpoolingCapacity = carpoolingCapacity,
    electricalCarCapacity = electricalCarCapacity,
    availableParks = availableParksCount,
    isAvailable = availableParks,
    availableParksPRM = availableParksPRMCount
)

/**
 * Point of interest
 */
fun PointOfInterestItem.toRecord() = DepartureResponse.FountainItem(
    id = id, gisId = null, latLng = latLng, distance = distance, name = name, actions = secondaryActions,
    description = description, operatorId = brand?.id,
    categoryDetail = DepartureResponse.FountainItem.CategoryDetail(category.kind, category.label), subCategoryDetail = subCategory,
    city = city.orEmpty(), address = address.orEmpty(), map = mapFile, lines = lines, stations = station,
    favorite = isAFavorite
)

/**
 * Distance comes from distanceOverride() when it is non-null and from the passed distance
 * otherwise. The record's categoryDetail kind and label are copied into a new SubcategoryDetail
 * used as the card's category. toRecord above works in the opposite direction: it sets gisId to
 * null, turns a null city or address into an empty string, and keeps only the brand's id. So a
 * card converted to a record does not carry those values back unchanged.
 */
fun DepartureResponse.FountainItem.toCard(
    distance : Int,
    brand : AppNetwork.Operator?,
    actions : Triple<Action?, List<Action>, Action?>,
    categories : List<Categories.Category>,
) = PointOfInterestItem(
    id = id(),
    distance = distanceOverride() ?: distance,
    latLng = latLng(),
    description = description(),
    brand = brand,
    name = name(),
    category = DepartureResponse.FountainItem.SubcategoryDetail(categoryDetail.kind, categoryDetail.label),
    subCategory = subCategoryDetail,
    city = city(),
    address = address(),
    primaryAction = actions.first,
    secondaryActions = actions.second,
    infoAction = actions.third,
    categories = categories,
    isAFavorite = favorite,
    mapFile = map,
    station = station(),
    lines = lines
)

/**
 * Point of sale
 */
fun DepartureResponse.StationInfo.toPointOfSaleCard(
    distance : Int,
    brand : AppNetwork.Operator?,
    actions : Triple<Action?, List<Action>, Action?>,
    categories : List<Categories.Category>,
) = PointOfSale(
    id = id(),
    distance = distanceOverride() ?: distance,
    latLng = latLng(),
    secondaryActions = actions.second,
    primaryAction = actions.first,
    infoAction = actions.third,
    brand = brand,
    categories = categories,
    description = description(),
    mode = TransportMode.POINTOFSALE,
    name = name(),
    address = address(),
    info = info(),
    hours = hours(),
    sav = sav(),
    ventes = ventes()
)

/**
 * Shared ride ad
 */
fun DepartureResponse.RideSharingItem.toInfoCard(
    resources : Resources,
    distance : Int,
    brand : AppNetwork.Operator?,
    actions : Triple<Action?, List<Action>, Action?>,
    categories : List<Categories.Category>,
) = RideSharingAd(
    id = id(),
    distance = this.distance ?: distance,
    latLng = position,
    description = description,
    brand = brand,
    name = name(),
    imageUrl = driverImageUrl,
    cityFrom = from,
    cityTo = to,
    addressFrom = fromStop,
    addressTo = toStop,
    duration = format(duration, resources).toString(),
    walkDuration = format(walkDuration, resources).toString(),
    departureTime = departureTime,
    primaryAction = actions.first,
    secondaryActions = actions.second,
    infoAction = actions.third,
    categories = categories
)

/**
 * Shared ride meeting point
 */
fun DepartureResponse.RideSharingStation.toListCard(
    distance : Int,
    brand : AppNetwork.Operator?,
    actions : Triple<Action?, List<Action>, Action?>,
    categories : List<Categories.Category>,
) = RideSharingStation(
    id = id(),
    distance = this.distance ?: distance,
    latLng = location,
    description = description,
    brand = brand,
    name = name(),
    nameWithCity = city,
    lines = lines.mapNotNull { line ->
        try {
            // Same per-line guard as the other transit cards, with null as the second argument.
            // The resulting list is passed to RideSharingStation without toActionsList. The city
            // field is what fills nameWithCity.
            ListItem.Line(line, null)
        }
        catch(e : Exception) {
            // Logged under the Line tag with the failing line and a wrapping Exception. Execution
            // then falls through to return null.
            Logger2.e(Line::class.simpleName ?: "Unknown", line, Exception(e))
            // mapNotNull drops this entry, so the meeting point card keeps its other lines,
            // actions and categories.
            null
        }
    },
    primaryAction = actions.first,
    secondaryActions = actions.second,
    infoAction = actions.third,
    categories = categories
)

/**
 * Secure bike park
 */
fun DepartureResponse.SecureBikeParkDomain.toOperatorCard(
    distance : Int,
    brand : AppNetwork.Operator?,
    actions : Triple<Action?, List<Action>, Action?>,
    categories : List<Categories.Category>,
    operators : Map<String, AppNetwork.Operator?>,
) = SecureBikePark(
    id = id(),
    distance = distanceOverride() ?: distance,
    latLng = latLng(),
    secondaryActions = actions.second,
    primaryAction = actions.first,
    infoAction = actions.third,
    brand = brand,
    categories = categories,
    description = description(),
    name = name(),
    city = city(),
    address = address(),
    secureBikeStands = secureBikeStands(),
    coveredBikeStand = coveredBikeStands(),
    availableStands = availableStands(),
    secureCargoBikeStands = secureCargoBikeStands(),
    information = information().mapNotNull { BikeParkInformation.fromValue(it) },
    services = services().mapNotNull { ProximityService.fromValue(it) },
    exploitant = operators[exploitant()]
)
