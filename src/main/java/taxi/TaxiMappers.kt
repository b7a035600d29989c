/*
 * Turns one taxi ride from a search response into the app's Ride model, together with its actions.
 * toRideModel combines the ride with the shared search parameters and a brand map, and it converts
 * each action independently. Actions of type "MaasUsageTaxiWebserviceAction" go through
 * buildAction, and all other actions go through createActions. Any action that throws is logged
 * and dropped. A missing quoteId, or a missing operator, still makes the whole conversion throw.
 */
package taxi

import app.action.Action
import app.action.ActionResponse
import app.action.createActions
import app.booking.response.MoneyMapper
import app.line3.TransportMode
import logging.Logger2
import app.network.model.toOperator
import app.ride.Ride
import app.util.parseUtcDate
import com.calberio.model.core.data.network.AppNetwork
import maps.LatLng2

/**
 * Requires non-null provider and quoteId, and an element type of INFO, PRIMARY or SECONDARY
 * action. Pickup and dropoff are always built, with every field null when that search endpoint is
 * absent.
 */
internal fun buildAction(
    provider: String?,
    quoteId: String?,
    elementTypeAction: String?,
    enabledAction: Boolean?,
    labelKeyAction: String?,
    searchParameters: TaxiSearchResponse.SearchParametersResponse
): Action.Network.Ride {
    // A null or unrecognised element type throws IllegalStateException. In toRideModel that
    // exception is caught and the action is skipped.
    val type = when (elementTypeAction) {
        "INFO_ACTION" -> Action.ActionType.TERTIARY
        "PRIMARY_ACTION" -> Action.ActionType.PRIMARY
        "SECONDARY_ACTION" -> Action.ActionType.SECONDARY
        else -> error("Unknown action type: $elementTypeAction")
    }
    // A missing enabled flag defaults to true, so the action is clickable unless the response
    // explicitly says false.
    val enabled = enabledAction ?: true
    val label = Action.ActionLabel(labelKeyAction)

    val info = Action.Network.Ride.Info(
        pickup = searchParameters.from.let { from ->
            Action.Network.Ride.Info.Location(
                id = from?.id,
                name = from?.label,
                latitude = from?.latitude,
                longitude = from?.longitude
            )
        },
        dropoff = searchParameters.to.let { to ->
            Action.Network.Ride.Info.Location(
                id = to?.id,
                name = to?.label,
                latitude = to?.latitude,
                longitude = to?.longitude
            )
        },
        departureDate = searchParameters.startDate
    )

    // Throws NullPointerException here if provider or quoteId is null.
    return Action.Network.Ride(
        type = type,
        enabled = enabled,
        label = label,
        provider = provider!!,
        quoteId = quoteId!!,
        info = info
    )
}

internal fun TaxiSearchResponse.TaxiRideResponse.toRideModel(
    searchParameters: TaxiSearchResponse.SearchParametersResponse,
    brands: Map<String, AppNetwork.Operator>
): Ride {
    // The ride id is mandatory, and this throw is not caught inside the function.
    val id = quoteId!!

    val category = Ride.Category(name = null, label = this.category)
    val actions =
        actions.mapNotNull {
            // The try wraps each action separately, so one malformed action removes only itself
            // and the rest of the ride survives.
            try {
                if (it.actionType == "MaasUsageTaxiWebserviceAction") {
                    buildAction(
                        provider = provider,
                        quoteId = id,
                        elementTypeAction = it.elementType,
                        enabledAction = it.enabled,
                        labelKeyAction = it.labelKey,
                        searchParameters = searchParameters
                    )
                } else {
                    // createActions works on a list, so the single action is wrapped and the first
                    // result is kept. An empty result becomes null and is filtered out by
                    // mapNotNull.
                    listOf(it).createActions(brandId = provider).firstOrNull()
                }
            } catch (e: Exception) {
                Logger2.error(ActionResponse::class.simpleName ?: "Unknown", it, Exception(e))
                null
            }
        }

    // The fleet info carried by the ride takes precedence. Otherwise the operator is looked up by
    // provider, which throws if provider is null or not in brands.
    val operator = fleetInfo?.toOperator() ?: brands[provider]!!

    // The pattern matches the one noted on the response fields. An absent date yields null rather
    // than an error.
    val startDate = searchParameters.startDate
        ?.parseUtcDate("yyyy-MM-dd'T'HH:mm:ss'Z'")
    val arrivalDate = arrivalDate
        ?.parseUtcDate("yyyy-MM-dd'T'HH:mm:ss'Z'")

    // runCatching turns a missing endpoint or coordinate into a null position. For example, a
    // latitude of 48.8 with a null longitude gives null.
    val fromLatLng = searchParameters.from.let { from ->
        runCatching { LatLng2(from!!.latitude!!, from.longitude!!) }.getOrNull()
    }
    val toLatLng = searchParameters.to.let { to ->
        runCatching { LatLng2(to!!.latitude!!, to.longitude!!) }.getOrNull()
    }

    // The booking id is taken from the payment profile field.
    val bookingId = profile

    // Amount and currency are passed on even when null, so MoneyMapper decides how a missing price
    // is represented.
    val money = MoneyMapper.toMoney(estimatedPrice?.amount, estimatedPrice?.currencyCode)

    return Ride(
        id = id,
        mode = TransportMode.VTC,
        operator = operator,
        startDate = startDate,
        arrivalDate = arrivalDate,
        category = category,
        actions = actions,
        startLabel = searchParameters.from?.label,
        endLabel = searchParameters.to?.label,
        startLatLng = fromLatLng,
        endLatLng = toLatLng,
        shapes = shapes,
        price = money,
        bookingId = bookingId
    )
}
