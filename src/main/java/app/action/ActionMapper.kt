/*
 * Turns server action responses into typed Action objects. createActions is the list entry point.
 * It maps each response's elementType to a slot and passes one shared set of context values to
 * createAction for every response. Any response that throws or has an unknown type is logged and
 * dropped. createAction checks the label against isKnownLabel, then switches on the response's
 * actionType string, using only the context values that action needs. Ticket responses go to three
 * private helpers that build a single-network, network-list or mixed-network action from the
 * product list. findSecondaryAction builds only the first secondary response, with no context and
 * no error catch.
 */
package app.action

import app.action.model.Availability
import app.line3.Direction
import logging.Logger2
import transit.schedule.DepartureResponse
import transit.schedule.Place

/**
 * Maps one response to an Action by its actionType string. type is the PRIMARY/SECONDARY/TERTIARY
 * slot, not that string. It throws when the label is unknown (unless the action is a shortcut's) or when an argument
 * the chosen type needs is null, through `!!`. Web actions prefer mobileLink.android and fall back
 * to uri; if both are null they throw. It returns null for an unknown actionType, or when a
 * mixed-network ticket action yields nothing.
 */
internal fun ActionResponse.createAction(
    type: Action.ActionType,
    parentId: String? = null,
    id: String? = null,
    externalId: String? = null,
    brandId: String? = null,
    poi: Place? = null,
    destinationPoi: Place? = null,
    date: String? = null,
    taggingInfo: Availability? = null,
    stopArea: DepartureResponse.StopArea.Info? = null,
    linkParameters: LinkParameters? = null,
    isFromShortcut: Boolean = false,
    engineType: String? = null,
    askUserForSop: Boolean = false,
    quoteId: String? = null,
    vehicleName: String? = null,
    price: Int? = null,
    lineDirection: Direction.DirectionType? = null,
): Action? {
    // Unless the action is an app shortcut's (isFromShortcut: the shortcut shows its own key, not
    // the action's label), this throws IllegalStateException for any label not in isKnownLabel,
    // including a null labelKey. createActions never sets the flag, so every label
    // it maps must be in that list. A new action type needs its label added there, or it is logged
    // and dropped.
    check(isFromShortcut || isKnownLabel(labelKey)) {
        "could not find a matching label for $labelKey"
    }
    // Shadows the response's nullable enabled, so a missing value counts as disabled. Every branch
    // below reads this local rather than the response field.
    val enabled = enabled ?: false
    // Switches on the response's own actionType string, not on the type parameter; type is only
    // forwarded to each built action as its actionType. Matching is exact and case-sensitive. A
    // null actionType reaches the else branch. Each branch reads only the context parameters its
    // action needs. The rest are ignored, so one shared argument set from createActions can serve
    // every response.
    return when (this@createAction.actionType) {
        // open a dialog
        "OpenDialogAction" -> Action.SheetOptions.OpenDialog(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            popUpLabelKey = Action.ActionLabel((popUpLabelKey ?: labelKey)!!),
        )

        "GoToLocationAction", "SearchRideSharingTripAction" -> Action.SheetOptions.Fallback(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            target = poi!!,
            itineraryData = taggingInfo
        )

        "GoFromLocationAction" -> Action.SheetOptions.GoFromLocation(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            place = poi!!,
            itineraryData = taggingInfo
        )

        "OpenMapNavigationAction" -> Action.SheetOptions.OpenMapNavigation(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            source = poi,
            destination = destinationPoi
        )

        "WebViewDisplayAction" -> Action.SheetOptions.WebView(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            url = mobileLink?.android ?: uri!!,
            itineraryData = taggingInfo,
            idType = brandId
        )

        "WebExternalDisplayAction" -> if (internalLink == true) {
            // When internalLink is true there is no uri fallback: a null mobileLink or null
            // android link throws NullPointerException here. In createActions that exception is
            // caught and the response is dropped.
            Action.SheetOptions.WebExternalInternal(
                actionType = type,
                enabled = enabled,
                labelKey = Action.ActionLabel(labelKey),
                url = mobileLink?.android!!
            )
        } else Action.SheetOptions.WebExternalDisplay(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            url = mobileLink?.android ?: uri!!,
            itineraryData = taggingInfo,
            idType = brandId
        )

        "WebInternalCookieDisplayAction" -> Action.SheetOptions.WebView(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            url = mobileLink?.android ?: uri!!,
            itineraryData = taggingInfo,
            idType = brandId
        )

        "RedirectResultTab" -> Action.SheetOptions.RedirectResultTab(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            mobileLink = mobileLink?.android
        )

        "ChargingStationDetailedViewAction" -> Action.SheetOptions.ChargingStationDetail(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            id = parentId!!,
            geoPoint = poi,
            distance = date
        )

        "DetailsFormAction" -> Action.Feature.DetailsForm(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            idType = brandId!!
        )

        "TalnotorStationDetailedView" -> Action.SheetOptions.TalnotorStationDetail(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            idPoi = parentId!!,
            idType = brandId!!,
            geoPoint = poi,
            itineraryData = taggingInfo
        )

        "CreateRideSharingTripAction" -> Action.RideSharing.CreateTrip(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            idPoi = parentId!!,
            geoPoint = poi!!
        )

        "BookRideSharingTripAction" -> Action.RideSharing.BookTrip(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            idPoi = poi?.id!!,
            idItinerary = parentId!!,
            idTrip = id!!
        )

        "ShowRideSharingTripAction" -> Action.RideSharing.ShowTrip(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            idPoi = poi?.id!!,
            idItinerary = parentId!!,
            idTrip = id!!
        )

        // the number of products with a sub-network decides which ticket action is built
        "BuyTicket" -> when (products.count { it.subNetworkId != null }) {
            // Zero products carry a sub-network, which includes an empty product list, so no
            // network data is attached.
            0 -> Action.BuyTicket.Generic(
                actionType = type,
                enabled = enabled,
                labelKey = Action.ActionLabel(labelKey)
            )
            // Exactly one product has a subNetworkId. If that product also has all four departure
            // and arrival fields, a SingleNetwork action is built. Otherwise
            // createSingleNetworkAction returns null and the Elvis falls back to a NetworkList
            // holding just that id. Example: products [A(sub "x", no arrivalName), B(sub null)]
            // gives count 1, no single match, and a NetworkList of ["x"].
            1 -> products.createSingleNetworkAction(type, enabled, labelKey)
                ?: products.createNetworkListAction(
                    type,
                    enabled,
                    labelKey
                )
            else -> products.createMixedNetworkAction(
                type,
                enabled,
                labelKey
            )
        }

        "REDIRECT_NL" -> Action.Link.RedirectNl(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey)
        )

        "OpenAroundMeAction" -> Action.SheetOptions.OpenAroundMe(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            filter = proximityFilters!!
        )

        "SelectSchedulesAction" -> Action.SheetOptions.SelectSchedules(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey)
        )

        "Call" -> Action.SheetOptions.Call(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            phoneNumber = phoneNumber,
            message = message,
            idType = brandId
        )

        "ServicesManagementViewAction" -> Action.Feature.ServicesManagement(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            idType = brandId!!
        )

        "DisplayBookingsAction" -> Action.Feature.DisplayBookings(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey)
        )

        "CarSharingMapAction" -> Action.SheetOptions.CarSharingMap(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            id = externalId ?: parentId!!,
            idType = brandId!!,
            geoPoint = poi,
            distance = date,
            itineraryData = taggingInfo
        )

        "CarSharingFormAction" -> Action.Feature.CarSharingForm(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            geoPoint = poi,
            itineraryData = taggingInfo
        )

        "CarStationDetailedViewAction" -> Action.SheetOptions.CarStationDetail(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            idPoi = parentId!!,
            idType = brandId!!,
            geoPoint = poi,
            distance = date,
            itineraryData = taggingInfo
        )

        "BikeStationDetailedViewAction" -> Action.SheetOptions.BikeStationDetail(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            idPoi = parentId!!,
            idType = brandId!!,
            geoPoint = poi,
            itineraryData = taggingInfo
        )

        "ObbezaFormAction" -> Action.Navigation.ObbezaPurchase(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey)
        )

        "UnlockQrCodeAction" -> Action.Feature.UnlockQrCode(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            geoPointStart = poi,
            itineraryData = taggingInfo
        )

        "SpecifyRideHailingAddress" -> Action.Feature.SpecifyRideHailingAddress(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            idType = brandId,
            geoPointStart = poi,
            geoPointArrival = destinationPoi,
            distance = date
        )

        "TodBookingEditAction" -> Action.Feature.TodBookingEdit(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            bookingRid = id!!,
            externalId = parentId,
            geoPointStart = poi,
            geoPointArrival = destinationPoi,
        )

        "TodSearchAction" -> Action.Feature.TodSearch(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            date = parentId,
            geoPointStart = poi,
            geoPointArrival = destinationPoi,
            startingDate = date,
        )
        "TodReturnSearchAction" -> Action.Feature.TodReturnSearch(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            date = parentId,
            geoPointStart = poi,
            geoPointArrival = destinationPoi,
        )

        "TodVirtualSearchAction" -> Action.Feature.TodVirtualSearch(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            externalId = id,
            writtenDate = date,
            lineDirection = lineDirection,
            geoPointStart = poi,
            geoPointArrival = destinationPoi,
        )

        "SelectTicketingAction_VN" -> Action.Link.SelectTicketingVn(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            shouldNotifyNetworkChange = taggingInfo?.available ?: false
        )

        "LoginEnterpriseAction" -> Action.Link.LoginEnterprise(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            idType = brandId!!
        )

        "EnterpriseSupportAction" -> Action.Navigation.EnterpriseSupport(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            brand = brandId!!
        )

        "OpenTimeTablesAction" -> Action.SheetOptions.OpenTimeTables(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            stopArea = stopArea!!
        )

        "MaasUsageWebserviceAction" -> Action.Feature.MaasUsage(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            bookingType = brandId!!,
            idType = id!!,
            geoPointStart = poi,
            itineraryData = taggingInfo,
            askConsentForSop = askUserForSop
        )

        "MaasUsageWithQuoteWebserviceAction" -> Action.Feature.MaasUsage(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            bookingType = brandId!!,
            idType = id!!,
            geoPointStart = poi,
            itineraryData = taggingInfo,
            askConsentForSop = askUserForSop,
            isFromQuote = true
        )

        "MaasReturnWebserviceAction" -> Action.Feature.MaasReturn(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            bookingType = brandId!!,
            idType = id!!,
        )

        "MaasLockWebserviceAction" -> Action.Feature.MaasLockWebservice(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            bookingType = brandId!!,
            idType = id!!
        )

        "MaasLockWithCodeWebserviceAction" -> Action.Feature.MaasLockWithCode(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            bookingType = brandId!!,
            displayBookingAction = vehicleName
        )

        "MaasUsageWithCodeWebserviceAction" -> Action.Feature.MaasUsageWithCode(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            bookingType = brandId!!,
            askConsentForSop = askUserForSop,
            displayBookingAction = vehicleName
        )

        "MaasReturnWithCodeWebserviceAction" -> Action.Feature.MaasReturnWithCode(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            bookingType = brandId!!,
        )

        "LinkProvider" -> Action.Feature.LinkProvider(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            bookingType = brandId!!,
            partnerLink = linkParameters?.authUrl,
            callbackUrl = linkParameters?.redirectUrl,
            signupEndUrl = linkParameters?.signupEndUrl,
            customAuthTabUrl = linkParameters?.authFlow,
            scheme = linkParameters?.authScheme,
            verifierCode = linkParameters?.verifierCode,
            externalToken = linkParameters?.isExternal,
            interruptionCallbackUrl = linkParameters?.interruptionUrl
        )

        "ActivateProvider" -> Action.Feature.ActivateProvider(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            bookingType = brandId!!
        )

        "RideSharingFormAction" -> Action.Feature.RideSharingForm(
            labelId = Action.ActionLabel(labelKey),
            actionType = type,
            enabled = enabled,
            geoPoint = null,
            externalId = null,
            distance = null
        )

        "RideHailingFormAction" -> Action.Feature.RideHailingForm(
            labelId = Action.ActionLabel(labelKey),
            actionType = type,
            enabled = enabled,
            geoPoint = null,
            externalId = null,
            distance = null
        )

        "UnlinkProvider" -> Action.Feature.UnlinkProvider(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            bookingType = brandId!!,
            itineraryData = taggingInfo
        )

        "DownloadInvoice" -> Action.Feature.DownloadInvoice(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            bookingType = brandId!!,
            idType = id!!
        )

        "CancelBookingAction" -> Action.Feature.CancelBooking(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            bookingType = brandId!!,
            idType = id!!
        )
        "BookThisCarAction" -> Action.Feature.BookThisCar(
            actionType = type,
            enabled = enabled,
            labelKey = Action.ActionLabel(labelKey),
            bookingType = brandId!!,
            idType = id!!,
            externalId = parentId,
            itineraryData = taggingInfo,
            engineType = engineType,
            quoteId = quoteId,
            geoPointStart = poi,
            vehicleName = vehicleName,
            departureTime = price
        )

        // unknown or missing action types are reported and skipped
        else -> {
            // Logs instead of throwing, tagged with the actionType or "Action" when it is null.
            // The new Exception has no cause; its filled stack trace only records where the
            // unknown type was met.
            Logger2.logError(
                this@createAction.actionType ?: "Action",
                this@createAction,
                Exception().apply { fillInStackTrace() }
            )
            // Returning null lets createActions' mapNotNull drop this response without a second
            // log entry, since nothing was thrown.
            null
        }
    }
}

/**
 * Builds one Action per response, in list order, with the same context arguments passed to every
 * response. isFromShortcut is never passed, so every label must pass isKnownLabel. Responses whose
 * elementType is not one of the three slot names are skipped silently. Responses whose
 * createAction throws are logged and skipped. The result can be shorter than the input or empty,
 * but one bad response never loses the others.
 */
internal fun List<ActionResponse>.createActions(
    parentId: String? = null,
    id: String? = null,
    externalId: String? = null,
    brandId: String? = null,
    poi: Place? = null,
    destinationPoi: Place? = null,
    date: String? = null,
    taggingInfo: Availability? = null,
    stopArea: DepartureResponse.StopArea.Info? = null,
    linkParameters: LinkParameters? = null,
    engineType: String? = null,
    askUserForSop: Boolean = false,
    quoteId: String? = null,
    vehicleName: String? = null,
    price: Int? = null,
    lineDirection: Direction.DirectionType? = null,
): List<Action> = mapNotNull { actionResponse ->
    try {
        // The type argument is evaluated before createAction runs. For an unlisted elementType,
        // including null, return@mapNotNull ends this lambda with null, so createAction is never
        // called and nothing is logged. INFO_ACTION maps to the TERTIARY slot.
        actionResponse.createAction(
            type = when (actionResponse.elementType) {
                "PRIMARY_ACTION" -> Action.ActionType.PRIMARY
                "SECONDARY_ACTION" -> Action.ActionType.SECONDARY
                "INFO_ACTION" -> Action.ActionType.TERTIARY
                else -> return@mapNotNull null
            },
            parentId = parentId,
            id = id,
            externalId = externalId,
            brandId = brandId,
            poi = poi,
            destinationPoi = destinationPoi,
            date = date,
            taggingInfo = taggingInfo,
            stopArea = stopArea,
            linkParameters = linkParameters,
            engineType = engineType,
            askUserForSop = askUserForSop,
            quoteId = quoteId,
            vehicleName = vehicleName,
            price = price,
            lineDirection = lineDirection
        )
    } catch (e: Exception) {
        // Catches what createAction throws for a bad response: IllegalStateException from the
        // label check and NullPointerException from a `!!` on a missing argument. The original is
        // wrapped in a new Exception as its cause. The tag falls back to "Unknown" if the class
        // has no simple name. Only Exception is caught, so Errors still propagate.
        Logger2.logError(ActionResponse::class.simpleName ?: "Unknown", actionResponse, Exception(e))
        // Dropping the response keeps the rest. Example: three responses where the second has an
        // unknown label gives a list of two actions, in their original order.
        null
    }
}

/**
 * Looks only at the first response whose elementType is SECONDARY_ACTION; later secondary
 * responses are ignored even if this one fails. No context arguments are passed, so any action
 * that needs poi, parentId, id, brandId or similar throws NullPointerException. Unlike
 * createActions, nothing is caught here, so such exceptions and label-check failures reach the
 * caller. An unknown actionType still logs and yields null, as does a list with no secondary
 * response.
 */
internal fun List<ActionResponse>.findSecondaryAction(): Action? =
    firstOrNull { it.elementType == "SECONDARY_ACTION" }?.createAction(Action.ActionType.SECONDARY)

/**
 * Membership is exact and case-sensitive, so the lower-case entries match only in that exact
 * spelling. The list holds no null, so a null labelKey is always unknown.
 */
private fun isKnownLabel(labelKey: String?) = listOf(
    "OPEN_EXTERNAL", "OPEN_EXTERNAL_APP", "GO_THERE", "GO_FROM_LOCATION", "ABOUT_MSP",
    "BOOK_EXTERNAL", "BOOK_THIS_CAR", "MODIFY_FORM", "RAISE_AN_ISSUE", "UNLOCK_BIKE",
    "UNLOCK_TALNOTOR", "UNLOCK_CAR", "LOCK_CAR", "RETURN_CAR", "CANCEL_BOOKING",
    "REGISTER_WEBSITE", "SEE_BIKE_STATION_DETAIL", "SEE_TALNOTOR_STATION_DETAIL",
    "SEE_CAR_STATION_DETAIL", "SEE_CAR_SHARING_STATION_VEHICLES", "SEE_CAR_SHARINGSTATION_VEHICLES",
    "SEE_CAR_SHARINGSTATION_VEHICLE", "SEE_VEHICLES", "SEE_VEHICLE", "OPEN_WEBSITE", "BUY_TICKET",
    "BUY_TICKET_TP", "BUY_TICKET_VN", "OPEN_CARSHARING_FORM", "search_ridesharing_trip_to",
    "create_ridesharing_trip_to", "CONTACT_MSP", "CONTACT_US", "FAQ_VELIGO", "CALL",
    "book_ridesharing_trip", "show_ridesharing_trip", "OPEN_TIME_SHEETS",
    "SHOW_CHARGING_STATION_DETAILS", "MORE_INFO", "UNLOCK_QRCODE", "UNLINK", "LINK", "ACTIVATE",
    "CGU", "DOWNLOAD_INVOICE", "SEARCH", "RENT_BIKE", "BOOKINGS", "SEE_FAQ", "LINK_REGISTER",
    "SERVICES_MANAGEMENT", "COMMUNAUTO_DESCRIPTION_UNLINKED", "MANAGE_SERVICES",
    "OPEN_MAP_NAVIGATION", "COMPUTE_PRICE", "LOGIN_ENTERPRISE", "ENTERPRISE_SUPPORT",
    "SERVICE_DESCRIPTION", "RETURN_TRIP", "REDIRECT_RESULT_TAB_TRANSPORT",
    "RIDESHARING_RESULT_ERRORS", "CGR", "TOD_BOOKING", "PHONE_NUMBER", "SUBSCRIBE",
    "SELECT_BIKEPARK", "MANAGE_SUBSCRIPTION", "SUBSCRIBE_NL", "OPEN_NL", "ACCESS", "ACCESS_INAPP",
    "FAQ_VELIGO_LOCATION", "SUBSCRIBE_VELIGO_LOCATION", "FAQ_IDFM_RIDESHARING",
    "VELIGO_LOCATION_DESCRIPTION", "IDFM_RIDESHARING_DESCRIPTION", "RIDESHARING_IDFM_DESCRIPTION",
    "MANAGE_BIKE", "MANAGE_CONTRACT", "OPEN_NORNETOR_NAVIGATION", "START_NORNETOR_NAVIGATION",
).contains(labelKey)

/**
 * Returns the SingleNetwork action for the first product that has a subNetworkId and all four
 * departure and arrival fields, or null when none qualifies. Products that fail the predicate are
 * passed over, not reported. The constructor arguments are positional, so their order must match
 * SingleNetwork's parameters. The fourth argument is the literal text "subNetworkId", not a
 * product value. The `!!` calls reread the fields the predicate has just checked.
 */
private fun List<ActionResponse.Product>.createSingleNetworkAction(
    type: Action.ActionType,
    enabled: Boolean,
    labelKey: String?
) = firstOrNull { product ->
    product.subNetworkId != null
            && product.departureId != null
            && product.departureName != null
            && product.arrivalId != null
            && product.arrivalName != null
}?.let { product ->
    Action.BuyTicket.SingleNetwork(
        type,
        enabled,
        Action.ActionLabel(labelKey),
        "subNetworkId",
        product.subNetworkId!!,
        product.departureId!!,
        product.departureName!!,
        product.arrivalId!!,
        product.arrivalName!!
    )
}

/**
 * Used only from the one-sub-network case of createAction, so exactly one product has a non-null
 * subNetworkId. The list therefore holds exactly that one id. As in the single-network action,
 * subNetworkId is set to the literal text "subNetworkId".
 */
private fun List<ActionResponse.Product>.createNetworkListAction(
    type: Action.ActionType,
    enabled: Boolean,
    labelKey: String?
) = Action.BuyTicket.NetworkList(
    actionType = type,
    enabled = enabled,
    labelKey = Action.ActionLabel(labelKey),
    subNetworkId = "subNetworkId",
    subNetworkList = mapNotNull { product ->
        try {
            // A product with a null subNetworkId yields null here, and mapNotNull leaves it out of
            // the list.
            product.subNetworkId
        } catch (e: Exception) {
            // A product whose read throws is logged under the Product class name, with the
            // original exception as the cause.
            Logger2.logError(ActionResponse.Product::class.simpleName ?: "Unknown", product, Exception(e))
            // Skipping the product keeps the rest of the list rather than failing the whole ticket
            // action.
            null
        }
    }
)

/**
 * Splits products that have a subNetworkId into complete routes and bare sub-network ids; products
 * without one are ignored. Example: [A(sub "x", all four fields), B(sub "y", no arrivalName),
 * C(sub null)] gives paths [Item for "x"] and subNetworks ["y"]. Returns null only when no product
 * has a subNetworkId.
 */
private fun List<ActionResponse.Product>.createMixedNetworkAction(
    type: Action.ActionType,
    enabled: Boolean,
    labelKey: String?
): Action.BuyTicket.MixedNetwork? {
    // Products with a sub-network and full departure and arrival data, in product order.
    val paths = mutableListOf<Action.BuyTicket.MixedNetwork.Item>()
    // Sub-network ids of products missing any departure or arrival field, in product order.
    val other = mutableListOf<String>()
    // Ids are not de-duplicated: two products with the same sub-network each add an entry.
    forEach { product ->
        product.subNetworkId?.let { subNetworkId ->
            if (product.departureId != null
                && product.departureName != null
                && product.arrivalId != null
                && product.arrivalName != null
            ) {
                // The `!!` calls reread the four fields tested just above. The subNetworkId comes
                // from the let, which runs only when it is non-null.
                paths += Action.BuyTicket.MixedNetwork.Item(
                    subNetworkId = subNetworkId,
                    departureId = product.departureId!!,
                    departureName = product.departureName!!,
                    arrivalId = product.arrivalId!!,
                    arrivalName = product.arrivalName!!
                )
            } else other += subNetworkId
        }
    }
    // Every product with a subNetworkId adds to one of the two lists. From createAction's else
    // branch, where at least two products have one, the result is therefore never null.
    return if (paths.isEmpty() && other.isEmpty()) null
    else Action.BuyTicket.MixedNetwork(
        actionType = type,
        enabled = enabled,
        labelKey = Action.ActionLabel(labelKey),
        paths = paths,
        subNetworks = other
    )
}
